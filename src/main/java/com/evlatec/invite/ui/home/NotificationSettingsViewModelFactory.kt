/*
 * Supplies NotificationSettingsViewModel with the activity, bundle and image Uri given to this
 * factory, letting the view model call back into that activity.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Bundle

import com.evlatec.invite.ui.terms.NotificationsSettingsActivity

class NotificationSettingsViewModelFactory(private val activity:NotificationsSettingsActivity, private val bundle: Bundle, private val imageUri: Uri) :
        ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(NotificationSettingsViewModel::class.java)) {
            return NotificationSettingsViewModel(activity,bundle,imageUri) as T
        }

        // Any requested class that is not NotificationSettingsViewModel or one of its supertypes
        // fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
