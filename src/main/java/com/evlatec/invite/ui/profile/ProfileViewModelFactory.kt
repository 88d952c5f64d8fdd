/*
 * Builds a ProfileViewModel that holds the given activity, bundle and image Uri.
 */
package com.evlatec.invite.ui.profile

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

class ProfileViewModelFactory(private val activity: ProfileActivity, private var bundle: Bundle, private var imageUri: Uri) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True when modelClass is ProfileViewModel or one of its supertypes, such as ViewModel, so
        // the unchecked cast to T holds. Each call builds a new model from the same three values.
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            return ProfileViewModel(activity, bundle, imageUri) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
