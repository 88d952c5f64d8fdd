/*
 * Registers EditProfileActivity for map-based injection. The subcomponent's builder is bound as
 * the factory under EditProfileActivity.class, so a DispatchingAndroidInjector<Activity> can
 * create the subcomponent and inject that activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.editprofile.EditProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindEditProfileActivity {
  private ActivityBuilder_BindEditProfileActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(EditProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(EditProfileActivitySubcomponent.Builder builder);

  /**
   * The subcomponent declares no modules of its own. EditProfileActivity therefore receives only
   * what the parent component can provide.
   */
  @Subcomponent
  public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {}
  }
}
