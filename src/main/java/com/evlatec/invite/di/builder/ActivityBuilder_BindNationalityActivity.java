/*
 * Adds NationalityActivity to the activity injector map. Its subcomponent builder is the value
 * under NationalityActivity.class, found by a DispatchingAndroidInjector<Activity> to build the
 * subcomponent and inject that activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.nationality.NationalityActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityBuilder_BindNationalityActivity.NationalityActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindNationalityActivity {
  private ActivityBuilder_BindNationalityActivity() {}

  /**
   * Binding the builder works because AndroidInjector.Builder implements AndroidInjector.Factory.
   * A second entry keyed by NationalityActivity.class would be rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ActivityKey(NationalityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(NationalityActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface NationalityActivitySubcomponent extends AndroidInjector<NationalityActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NationalityActivity> {}
  }
}
