/*
 * Pairs a mutable integer status with a mutable message string.
 */
package com.evlatec.invite.ui.profile.model

class UserProfileModel(
    var status: Int,
    var message: String
)
