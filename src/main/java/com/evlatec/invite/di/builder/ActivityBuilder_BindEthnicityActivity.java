/*
 * Registers EthnicityActivity in the activity injector map. Its subcomponent builder sits under
 * EthnicityActivity.class, where a DispatchingAndroidInjector<Activity> finds it to create a
 * subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.ethnicity.EthnicityActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindEthnicityActivity {
  /**
   * The constructor is private, so the class is never created. Dagger reads only its annotations
   * and abstract binding.
   */
  private ActivityBuilder_BindEthnicityActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(EthnicityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(EthnicityActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface EthnicityActivitySubcomponent extends AndroidInjector<EthnicityActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EthnicityActivity> {}
  }
}
