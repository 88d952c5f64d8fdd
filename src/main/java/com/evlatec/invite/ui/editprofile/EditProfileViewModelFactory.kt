/*
 * Builds EditProfileViewModel from the activity, bundle and image Uri held by this factory. It
 * does so when the requested class is EditProfileViewModel or one of its supertypes, and throws
 * IllegalArgumentException for any other class.
 */
package com.evlatec.invite.ui.editprofile

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

class EditProfileViewModelFactory(private val activity: EditProfileActivity, private var bundle: Bundle, private var imageUri: Uri): ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(EditProfileViewModel::class.java)){
            return EditProfileViewModel(activity, bundle,imageUri) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
