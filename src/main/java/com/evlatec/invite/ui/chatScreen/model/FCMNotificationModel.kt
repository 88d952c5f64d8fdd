/*
 * Maps the JSON keys named in the annotations onto nullable fields for Gson, so any key missing
 * from a response simply leaves its field null.
 */
package com.evlatec.invite.ui.chatScreen.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FCMNotificationModel {
    @SerializedName("multicast_id")
    @Expose
    var multicast_id: String? = null
    @SerializedName("success")
    @Expose
    var success: Int? = null
    @SerializedName("failure")
    @Expose
    var failure: Int? = null
    @SerializedName("canonical_ids")
    @Expose
    var canonical_ids: Int? = null
}
