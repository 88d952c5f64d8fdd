/*
 * Serializable image entry holding a path, a file name and an existence flag.
 */
package com.evlatec.invite.ui.sub_venue.model

import java.io.Serializable

class imageModel(
        var user_path: String,
        var isExist: Boolean,
        var file_name:String) : Serializable
