/*
 * Lets Dagger inject RequestsActivity: a subcomponent aimed at that activity is declared, and its
 * builder is stored in a map keyed by the activity's class, which Dagger's dispatching Android
 * injector consults.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.request.RequestsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindRequestsActivity {
  private ActivityBuilder_BindRequestsActivity() {}

  /**
   * This is the map entry for RequestsActivity; the builder itself can be bound because
   * AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(RequestsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RequestsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface RequestsActivitySubcomponent extends AndroidInjector<RequestsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestsActivity> {}
  }
}
