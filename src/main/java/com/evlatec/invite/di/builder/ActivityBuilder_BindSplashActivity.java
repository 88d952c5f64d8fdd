/*
 * Puts SplashActivity into the dagger.android map of activity injector factories, keyed by its
 * class. Injecting a SplashActivity looks up that key and uses the subcomponent builder it finds.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects SplashActivity.
 */
@dagger.Module(
  subcomponents =
      ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindSplashActivity {
  private ActivityBuilder_BindSplashActivity() {}

  /**
   * The subcomponent builder is itself an AndroidInjector.Factory, so it can be the map value. A
   * second binding for the same key makes the graph invalid.
   */
  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
