/*
 * Provides the AppController as the Context and a single SessionManager built on it. It also
 * provides an unscoped, new empty Bundle for each injection.
 */
package com.evlatec.invite.di.module

import android.content.Context
import android.os.Bundle

import com.evlatec.invite.AppController
import com.evlatec.invite.data.local.SessionManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideApplication(app: AppController): Context = app

    @Provides
    @Singleton
    fun provideSessionManagerModule(context: Context): SessionManager = SessionManager(context)

    @Provides
    fun provideBundleModule(): Bundle = Bundle()
}
