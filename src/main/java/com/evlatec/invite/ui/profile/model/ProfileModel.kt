/*
 * Holds a status code and message pair, both mutable after construction.
 */
package com.evlatec.invite.ui.profile.model

class ProfileModel(
    var status: Int,
    var message: String
)
