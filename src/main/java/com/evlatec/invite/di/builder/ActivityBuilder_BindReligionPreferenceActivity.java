/*
 * Adds ReligionPreferenceActivity to the activity injector-factory map. The bind method maps
 * ReligionPreferenceActivity.class to the subcomponent's builder, so a
 * DispatchingAndroidInjector<Activity> can create the subcomponent and fill that activity's
 * injected members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindReligionPreferenceActivity.ReligionPreferenceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindReligionPreferenceActivity {
  private ActivityBuilder_BindReligionPreferenceActivity() {}

  /**
   * Keyed by ReligionPreferenceActivity.class, separate from ReligionActivity's entry. The builder
   * serves as the value because AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(ReligionPreferenceActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ReligionPreferenceActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ReligionPreferenceActivitySubcomponent
      extends AndroidInjector<ReligionPreferenceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReligionPreferenceActivity> {}
  }
}
