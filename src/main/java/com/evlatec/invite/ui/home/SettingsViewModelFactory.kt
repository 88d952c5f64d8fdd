/*
 * Builds SettingsViewModel from the activity, bundle and image Uri held here, because the default
 * ViewModelProvider can only call no-argument constructors.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

import com.evlatec.invite.ui.terms.SettingsActivity

/**
 * Permits to create the ViewModel with parametrized constructor
 */
class SettingsViewModelFactory(
    private val activity: SettingsActivity,
    private var bundle: Bundle,
    private  var imageUri: Uri
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            // The unchecked cast holds because modelClass was just shown to accept
            // SettingsViewModel; any other class falls through to the exception.
            return SettingsViewModel(activity, bundle,imageUri) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
