/*
 * Builds the Dagger app component when the process starts and injects this Application with it.
 * The activity and service injectors it fills are the ones AndroidInjection looks up through the
 * two accessor methods.
 */
package com.evlatec.invite;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import com.evlatec.invite.di.component.DaggerAppComponent;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

public class AppController extends Application implements HasActivityInjector, HasServiceInjector {
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both injector fields stay null until this call, so it has to run before any activity or
        // service injects itself.
        DaggerAppComponent.builder().application(this).build().inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }
}
