/*
 * Adds MyInterestActivity to the activity injector-factory map. The subcomponent's builder becomes
 * the map value under MyInterestActivity.class, which a DispatchingAndroidInjector<Activity> uses
 * to build the subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.myinterest.MyInterestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyInterestActivity {
  private ActivityBuilder_BindMyInterestActivity() {}

  /**
   * The builder is accepted as the value because AndroidInjector.Builder implements
   * AndroidInjector.Factory. Dagger rejects a duplicate MyInterestActivity.class key.
   */
  @Binds
  @IntoMap
  @ActivityKey(MyInterestActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MyInterestActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MyInterestActivitySubcomponent extends AndroidInjector<MyInterestActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyInterestActivity> {}
  }
}
