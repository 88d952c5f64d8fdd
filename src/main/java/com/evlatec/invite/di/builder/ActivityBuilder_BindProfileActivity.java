/*
 * Ties ProfileActivity into the activity injector-factory map. The subcomponent builder is bound
 * under ProfileActivity.class, so a DispatchingAndroidInjector<Activity> can build the
 * subcomponent and inject that activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.profile.ProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindProfileActivity {
  private ActivityBuilder_BindProfileActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ProfileActivitySubcomponent.Builder builder);

  /**
   * The subcomponent has no modules of its own. ProfileActivity therefore receives only what the
   * parent component provides.
   */
  @Subcomponent
  public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {}
  }
}
