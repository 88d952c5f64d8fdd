/*
 * Builds a SplashViewModel that holds a given SplashActivity, since the default provider cannot
 * pass constructor arguments.
 */
package com.evlatec.invite.ui.splash

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class SplashViewModelFactory(private val splashActivity: SplashActivity) : ViewModelProvider.Factory
{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only SplashViewModel classes pass this check, so the unchecked cast below holds.
        if (!modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return SplashViewModel(splashActivity) as T

    }
}
