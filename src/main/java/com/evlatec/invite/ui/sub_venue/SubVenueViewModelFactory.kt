/*
 * Gives SubVenueViewModel the activity and bundle its constructor needs. A class that
 * SubVenueViewModel cannot be assigned to raises IllegalArgumentException.
 */
package com.evlatec.invite.ui.sub_venue

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle

class SubVenueViewModelFactory(private val activity: SubVenueActivity,private var bundle: Bundle) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SubVenueViewModel::class.java))
            return SubVenueViewModel(activity,bundle) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
