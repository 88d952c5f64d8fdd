/*
 * Fills the two injector fields of an AppController from providers given at construction.
 * injectMembers takes one value from each provider on every call and passes it to the static
 * setters. The setters write the package-visible fields directly, and they can also be called on
 * their own with ready-made values.
 */
package com.evlatec.invite;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppController_MembersInjector implements MembersInjector<AppController> {
  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public AppController_MembersInjector(
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  // Does the same as the constructor, but hands the result back typed as the MembersInjector
  // interface.
  public static MembersInjector<AppController> create(
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new AppController_MembersInjector(serviceInjectorProvider, activityInjectorProvider);
  }

  @Override
  public void injectMembers(AppController instance) {
    // get() is called again on every injection. The service injector is set before the activity
    // injector, and neither value is checked for null before it is stored.
    injectServiceInjector(instance, serviceInjectorProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectServiceInjector(
      AppController instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectActivityInjector(
      AppController instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
