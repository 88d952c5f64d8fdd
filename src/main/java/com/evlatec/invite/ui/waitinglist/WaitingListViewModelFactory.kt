/*
 * Builds WaitingListViewModel with the activity, bundle, image Uri and session manager passed in,
 * because a view model with constructor arguments needs a factory to create it.
 */
package com.evlatec.invite.ui.waitinglist

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

import com.evlatec.invite.data.local.SessionManager

class WaitingListViewModelFactory(
    private val activity: WaitingListActivity,
    private val bundle: Bundle,
    private val imageUri: Uri,
    private val sessionManager: SessionManager
) : ViewModelProvider.Factory {
    /**
     * Builds a new instance for any class that WaitingListViewModel can be assigned to, ViewModel
     * included, and throws for every other class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WaitingListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WaitingListViewModel(activity, bundle, imageUri, sessionManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }


}
