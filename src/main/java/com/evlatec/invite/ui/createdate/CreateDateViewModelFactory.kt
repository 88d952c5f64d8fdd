/*
 * Lets ViewModelProvider build a CreateDateViewModel bound to the given activity; requesting any
 * other class throws IllegalArgumentException.
 */
package com.evlatec.invite.ui.createdate

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class CreateDateViewModelFactory(private val activity: CreateDateActivity)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if ((modelClass.isAssignableFrom(CreateDateViewModel::class.java))) {
            // The unchecked cast holds because the class check above passed.
            return CreateDateViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
