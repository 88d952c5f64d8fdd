/*
 * Makes MyPreferenceActivity injectable through the activity injector-factory map. The
 * subcomponent builder is bound under MyPreferenceActivity.class, so a
 * DispatchingAndroidInjector<Activity> can create the subcomponent and fill that activity's
 * injected members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.preference.MyPreferenceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyPreferenceActivity {
  private ActivityBuilder_BindMyPreferenceActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MyPreferenceActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MyPreferenceActivitySubcomponent.Builder builder);

  /**
   * The subcomponent declares no modules, so MyPreferenceActivity gets only bindings visible from
   * the parent component.
   */
  @Subcomponent
  public interface MyPreferenceActivitySubcomponent extends AndroidInjector<MyPreferenceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyPreferenceActivity> {}
  }
}
