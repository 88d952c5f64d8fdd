/*
 * Puts LoginActivity into the dagger.android map of activity injector factories, keyed by its
 * class. Injecting a LoginActivity looks up that key and uses the subcomponent builder it finds.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.login.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects LoginActivity.
 */
@dagger.Module(
  subcomponents =
      ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindLoginActivity {
  private ActivityBuilder_BindLoginActivity() {}

  /**
   * The subcomponent builder is itself an AndroidInjector.Factory, so it can be the map value. A
   * second binding for the same key makes the graph invalid.
   */
  @Binds
  @IntoMap
  @ActivityKey(LoginActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
