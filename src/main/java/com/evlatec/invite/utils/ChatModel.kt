/*
 * Holds one chat entry as five mutable strings; implementing Serializable lets the whole object
 * pass through Java serialization.
 */
package com.evlatec.invite.utils

import java.io.Serializable

data class ChatModel(var message: String,
                     var name: String,
                     var status_readmessage: String,
                     var time: String,
    var user: String) : Serializable
