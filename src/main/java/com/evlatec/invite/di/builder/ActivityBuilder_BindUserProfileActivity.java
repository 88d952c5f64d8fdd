/*
 * Lets Dagger inject UserProfileActivity by declaring a subcomponent for it and putting that
 * subcomponent's builder into the activity injector-factory map under UserProfileActivity.class.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.profile.UserProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent.class)
public abstract class ActivityBuilder_BindUserProfileActivity {
  private ActivityBuilder_BindUserProfileActivity() {}

  /**
   * Two modules using the same activity key would clash in the multibound map, so
   * UserProfileActivity can be keyed only once across the graph.
   */
  @Binds
  @IntoMap
  @ActivityKey(UserProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(UserProfileActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface UserProfileActivitySubcomponent extends AndroidInjector<UserProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserProfileActivity> {}
  }
}
