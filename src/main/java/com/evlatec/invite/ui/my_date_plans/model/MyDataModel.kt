/*
 * Holds one entry of the dates or proposals lists, with a field for each response key. Being
 * Serializable, it can be written only if every value stored in date_accepts and dates is itself
 * serializable. The nullable fields are the only ones that may be missing.
 */
package com.evlatec.invite.ui.my_date_plans.model

import java.io.Serializable

class MyDataModel(
        var device_token: String,
        var date_id: String,
        var acceptor_id: String,
        var name: String,
        var image: String,
        var datetime: String,
        var id: String,
        var restaurant_id: String,
        var image_1: String,
        var image_2: String,
        var image_3: String,
        var image_4: String,
        var image_5: String,
        var image_6: String,
        var user_id: String,
        var isnewDate: Boolean,
        var date_accepts: ArrayList<HashMap<String, Any>>,
        var proposal: String,
        var approval: String?,
        var is_withdrawable: String?,
        var is_chat: String?,
        var dates: HashMap<String, Any>?
) : Serializable
