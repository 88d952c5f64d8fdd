/*
 * Serializable class with six mutable String fields; every value, id included, is a String.
 */
package com.evlatec.invite.ui.login.model

import java.io.Serializable

class SettingsModel(

    var id: String, var userId: String, var requests :String,  var chat_message: String,var matches : String, var cancellations: String

) : Serializable {

}
