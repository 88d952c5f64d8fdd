/*
 * Makes ReligionActivity injectable through the activity injector map. Its subcomponent builder is
 * stored under ReligionActivity.class, which a DispatchingAndroidInjector<Activity> uses to build
 * the subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.religion.ReligionActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindReligionActivity {
  /**
   * The constructor is private, so the class is never created. Only its annotations and abstract
   * binding are read.
   */
  private ActivityBuilder_BindReligionActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ReligionActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ReligionActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ReligionActivitySubcomponent extends AndroidInjector<ReligionActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReligionActivity> {}
  }
}
