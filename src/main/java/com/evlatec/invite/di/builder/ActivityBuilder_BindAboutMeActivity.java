/*
 * Registers AboutMeActivity for Android injection. The nested subcomponent injects that activity,
 * and its builder goes into the activity injector-factory map under AboutMeActivity.class, where a
 * DispatchingAndroidInjector<Activity> looks it up.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.aboutme.AboutMeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindAboutMeActivity {
  private ActivityBuilder_BindAboutMeActivity() {}

  /**
   * The builder can be bound here because AndroidInjector.Builder implements
   * AndroidInjector.Factory. Dagger rejects a second map entry under the same class key.
   */
  @Binds
  @IntoMap
  @ActivityKey(AboutMeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(AboutMeActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AboutMeActivitySubcomponent extends AndroidInjector<AboutMeActivity> {
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<AboutMeActivity> {}
  }
}
