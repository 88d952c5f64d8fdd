/*
 * Lets the view model provider build VenueViewModel with the activity, bundle and image URI its
 * constructor needs. Any other requested class throws IllegalArgumentException.
 */
package com.evlatec.invite.ui.venue

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

class VenueViewModelFactory
    (
    private val activity: VenueActivity,
    private var bundle: Bundle,
    private var imageUri: Uri

) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VenueViewModel::class.java)) {
            return VenueViewModel(activity,bundle,imageUri) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
