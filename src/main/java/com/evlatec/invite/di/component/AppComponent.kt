package com.evlatec.invite.di.component

import com.evlatec.invite.AppController
import com.evlatec.invite.di.builder.ActivityBuilder
import com.evlatec.invite.di.module.AppModule
import com.evlatec.invite.di.module.NetworkModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

/**
 * Dagger Component to create an instance of AppComponent
 * 'inject' method to ask for injection when needed
 * contains AppModule, AndroidInjectionModule, NetworkModule and ActivityBuilder
 */
@Singleton
@Component(modules = [AppModule::class, AndroidInjectionModule::class, NetworkModule::class, ActivityBuilder::class])
interface AppComponent {

    fun inject(app: AppController)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: AppController):Builder

        fun build(): AppComponent
    }

}
