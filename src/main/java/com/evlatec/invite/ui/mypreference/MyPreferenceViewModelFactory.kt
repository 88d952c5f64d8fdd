/*
 * Builds a MyPreferenceViewModel that holds the given activity and bundle.
 */
package com.evlatec.invite.ui.mypreference

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.evlatec.invite.ui.preference.MyPreferenceActivity

class MyPreferenceViewModelFactory(private val activity: MyPreferenceActivity, private var bundle: Bundle) : ViewModelProvider.Factory {
    /**
     * Accepts MyPreferenceViewModel or a supertype of it, returning a new one built with the
     * stored activity and bundle. Any other class gets IllegalArgumentException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MyPreferenceViewModel::class.java)) {
            return MyPreferenceViewModel(activity, bundle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
