/*
 * Builds SliderViewModel instances bound to the given LoginActivity for a ViewModelProvider.
 */
package com.evlatec.invite.ui.login

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class SliderViewModelFactory(private val activity: LoginActivity):ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True for SliderViewModel or any supertype, so asking for ViewModel also yields a
        // SliderViewModel.
        if (modelClass.isAssignableFrom(SliderViewModel::class.java)) {
            return SliderViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
