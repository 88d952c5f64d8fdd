/*
 * Creates HomeViewModel with the activity, bundle and image Uri captured when this factory is
 * built.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

class HomeViewModelFactory(private val activity:HomeActivity, private val bundle: Bundle, private val imageUri: Uri) :
        ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // True for HomeViewModel itself or for any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(activity,bundle,imageUri) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
