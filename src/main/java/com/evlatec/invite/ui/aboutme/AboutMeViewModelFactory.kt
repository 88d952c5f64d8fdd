/*
 * Builds AboutMeViewModel with the activity passed into its constructor, which the default
 * ViewModel factory cannot supply.
 */
package com.evlatec.invite.ui.aboutme

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class AboutMeViewModelFactory (private val aboutMeActivity: AboutMeActivity) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True for AboutMeViewModel itself or any supertype of it, so a request for ViewModel also
        // gets this class.
        if (modelClass.isAssignableFrom(AboutMeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AboutMeViewModel(aboutMeActivity) as T
        }
        // Any unrelated class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
