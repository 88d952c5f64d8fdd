/*
 * Adds CreateDateActivity to the activity injector-factory map. The abstract bind method maps
 * CreateDateActivity.class to the subcomponent's builder, which a
 * DispatchingAndroidInjector<Activity> uses to create the subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.createdate.CreateDateActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindCreateDateActivity {
  /**
   * The private constructor keeps the class from ever being created. It exists only for its
   * annotations and its abstract binding.
   */
  private ActivityBuilder_BindCreateDateActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CreateDateActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(CreateDateActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface CreateDateActivitySubcomponent extends AndroidInjector<CreateDateActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateDateActivity> {}
  }
}
