/*
 * Puts HomeActivity into the dagger.android map of activity injector factories, keyed by its
 * class. Injecting a HomeActivity looks up that key and uses the subcomponent builder it finds.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects HomeActivity.
 */
@dagger.Module(
  subcomponents =
      ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindHomeActivity {
  private ActivityBuilder_BindHomeActivity() {}

  /**
   * The subcomponent builder is itself an AndroidInjector.Factory, so it can be the map value. A
   * second binding for the same key makes the graph invalid.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
