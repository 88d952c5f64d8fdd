/*
 * Describes one image by id, display name and file name.
 */
package com.evlatec.invite.ui.login.model

class ImageModel(var id:String,var name:String,var filename:String)
