/*
 * Holds four flag strings, each defaulting to "1", plus user_id and id; implementing Serializable
 * lets it nest inside a serialized RequestsDataModel.
 */
package com.evlatec.invite.ui.request

import java.io.Serializable

class SettingsDataModel(
    var requests: String? = "1",
    var matches: String? = "1",
    var cancellations: String? = "1",
    var chat_message: String? = "1",
    var user_id: String,
    var id: String
) : Serializable
