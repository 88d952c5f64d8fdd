/*
 * Holds a user's id, name, step, status and filename, all mutable.
 */
package com.evlatec.invite.ui.login.model

class UserModel (var id: String,var name: String,var step: String,var status:Int, var filename :String)
