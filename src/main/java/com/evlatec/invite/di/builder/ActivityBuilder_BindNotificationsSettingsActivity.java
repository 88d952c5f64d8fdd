/*
 * Registers NotificationsSettingsActivity for map-based injection. The subcomponent builder is
 * stored under NotificationsSettingsActivity.class, and a DispatchingAndroidInjector<Activity>
 * uses it to create the subcomponent and inject the activity's members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.terms.NotificationsSettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindNotificationsSettingsActivity
          .NotificationsSettingsActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindNotificationsSettingsActivity {
  private ActivityBuilder_BindNotificationsSettingsActivity() {}

  /**
   * The key is the class object itself, so the activity's package plays no part in the lookup. The
   * builder is accepted because it implements AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(NotificationsSettingsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(NotificationsSettingsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface NotificationsSettingsActivitySubcomponent
      extends AndroidInjector<NotificationsSettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationsSettingsActivity> {}
  }
}
