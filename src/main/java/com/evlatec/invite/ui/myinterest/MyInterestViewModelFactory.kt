/*
 * Creates MyInterestViewModel with the activity and a Bundle, which the default factory cannot
 * pass, since it needs a no-argument constructor; other classes throw IllegalArgumentException.
 */
package com.evlatec.invite.ui.myinterest

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle

class MyInterestViewModelFactory(private val activity: MyInterestActivity
, private var bundle : Bundle ) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for a supertype, such as ViewModel itself, also pass.
        if (modelClass.isAssignableFrom(MyInterestViewModel::class.java)) {
            return MyInterestViewModel(activity, bundle) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
