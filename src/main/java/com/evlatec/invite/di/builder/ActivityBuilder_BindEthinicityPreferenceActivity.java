/*
 * Connects EthinicityPreferenceActivity to the activity injector-factory map. The bind method
 * stores the subcomponent's builder under EthinicityPreferenceActivity.class, and a
 * DispatchingAndroidInjector<Activity> uses that entry to build the subcomponent and fill the
 * activity's injected members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindEthinicityPreferenceActivity.EthinicityPreferenceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindEthinicityPreferenceActivity {
  private ActivityBuilder_BindEthinicityPreferenceActivity() {}

  /**
   * The key is the activity's class object, and the builder is accepted as the value because
   * AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(EthinicityPreferenceActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(EthinicityPreferenceActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface EthinicityPreferenceActivitySubcomponent
      extends AndroidInjector<EthinicityPreferenceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EthinicityPreferenceActivity> {}
  }
}
