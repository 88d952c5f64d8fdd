/*
 * A mutable holder for a status code, a message and a user id.
 */
package com.evlatec.invite.ui.aboutme.model

class RegisterModel(var status: Int, var message: String, var user_id: String)
