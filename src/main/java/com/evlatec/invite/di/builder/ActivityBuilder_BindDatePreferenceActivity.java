/*
 * Makes DatePreferenceActivity injectable through the activity injector map. Its subcomponent
 * builder is stored under DatePreferenceActivity.class, and a DispatchingAndroidInjector<Activity>
 * uses it to build a subcomponent per activity instance and inject it.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.date_preference.DatePreferenceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindDatePreferenceActivity.DatePreferenceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindDatePreferenceActivity {
  private ActivityBuilder_BindDatePreferenceActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(DatePreferenceActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(DatePreferenceActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DatePreferenceActivitySubcomponent extends AndroidInjector<DatePreferenceActivity> {
    /**
     * The builder takes the activity as its seed instance before build(). Because it extends
     * AndroidInjector.Builder, it also serves as the Factory value the map expects.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DatePreferenceActivity> {}
  }
}
