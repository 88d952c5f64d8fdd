/*
 * Login reply carrying a status code, a message and two lists of users.
 */
package com.evlatec.invite.ui.login.model

class LoginModel(var status: Int, var message: String, var user: List<UserModel>, var data:List<UserModel>)
