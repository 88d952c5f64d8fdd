/*
 * Holds one request record as mutable properties, nesting further records of the same type in
 * proposals and a SettingsDataModel in settings, and implements Serializable so the whole tree can
 * pass through Java serialization.
 */
package com.evlatec.invite.ui.request

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Being a plain class, not a data class, it compares by identity. Serializing it throws
 * NotSerializableException if any Any value inside date_accepts or dates is not itself
 * serializable.
 */
class RequestsDataModel (
    var device_token: String? = "",
    var approval: String,
    var date_id: String,
    var acceptor_id: String,
    var name: String,
    var image: String,
    var datetime: String,
    var id: String,
    var device_platform: String?,
    var date_accepted: String?,
    var is_chat: String?,
    var restaurant_id: String,
    var image_1: String,
    var image_2: String,
    var image_3: String,
    var image_4: String,
    var image_5: String,
    var image_6: String,
    var chat_msg: String? = "",
    var user_id: String,
    var isnewDate: Boolean,
    var date_accepts: ArrayList<HashMap<String, Any>>,
    var proposal: String,
    var dates: HashMap<String, Any>?,
    var proposals: List<RequestsDataModel>?,
    var settings: SettingsDataModel?
) : Serializable
