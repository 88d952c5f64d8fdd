/*
 * Lets Dagger inject TermsActivity: a subcomponent for it is declared, and its builder is entered
 * in the activity injector-factory map under TermsActivity.class.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.terms.TermsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTermsActivity {
  /**
   * Private because the module only holds abstract bindings and is never instantiated.
   */
  private ActivityBuilder_BindTermsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(TermsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(TermsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface TermsActivitySubcomponent extends AndroidInjector<TermsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TermsActivity> {}
  }
}
