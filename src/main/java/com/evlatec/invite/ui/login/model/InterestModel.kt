/*
 * A user's interest record with string fields, made Serializable so Java serialization can write
 * it.
 */
package com.evlatec.invite.ui.login.model

import java.io.Serializable

class InterestModel(
    var id: String,
    var userId: String,
    var category: String,
    var tags: String,
    var status: String,
    var createdAt: String,
    var updatedAt: String
) : Serializable
