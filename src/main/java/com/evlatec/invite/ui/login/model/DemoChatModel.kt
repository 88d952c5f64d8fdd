/*
 * Nullable fields for one chat message or server reply, filled from JSON by Gson.
 */
package com.evlatec.invite.ui.login.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DemoChatModel {
    var key: String? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String? = null

    /**
     * The backslash stops Kotlin string templating, so Gson reads this from the literal JSON key
     * $id.
     */
    @SerializedName("\$id")
    @get:SerializedName("name")
    @Expose
    var id: Int? = null

    @Expose
    var sendBy: String? = null

    @Expose
    var image: String? = null


}
