/*
 * Supplies LoginViewModel with the activity and social_id it needs, which the default provider
 * cannot pass.
 */
package com.evlatec.invite.ui.login

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class ViewModelFactory(
        private val activity: LoginActivity,
        private val social_id: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any other requested class falls through to the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(activity, social_id) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
