/*
 * Ties MyLocationActivity into the activity injector map. Its subcomponent builder sits under
 * MyLocationActivity.class, and a DispatchingAndroidInjector<Activity> uses it to create the
 * subcomponent and inject that activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.mylocation.MyLocationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyLocationActivity {
  /**
   * The constructor is private and unused. The class serves only as an annotated holder for the
   * abstract binding and the subcomponent.
   */
  private ActivityBuilder_BindMyLocationActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MyLocationActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MyLocationActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MyLocationActivitySubcomponent extends AndroidInjector<MyLocationActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyLocationActivity> {}
  }
}
