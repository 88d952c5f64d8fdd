/*
 * Builds a MyPhotosViewModel that holds the given activity, bundle and image Uri.
 */
package com.evlatec.invite.ui.myphotos

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

class MyPhotosViewModelFactory(private val activity: MyPhotosActivity, private var bundle: Bundle, private var imageUri: Uri) : ViewModelProvider.Factory {
    /**
     * Only MyPhotosViewModel or one of its supertypes passes the isAssignableFrom check, and any
     * other class throws IllegalArgumentException. A passing check is why the unchecked cast
     * holds. Each call builds a new view model.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MyPhotosViewModel::class.java)) {
            return MyPhotosViewModel(activity, bundle, imageUri) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
