/*
 * Wraps a dates response: a status code, a message and its payload.
 */
package com.evlatec.invite.ui.home.model

class UserDatesResponseModel(var status: Int, var message: String, var data: UsersDateModel) {

}
