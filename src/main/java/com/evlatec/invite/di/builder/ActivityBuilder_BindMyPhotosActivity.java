/*
 * Registers MyPhotosActivity for injection via the activity injector map. The bind method stores
 * its subcomponent builder under MyPhotosActivity.class for a DispatchingAndroidInjector<Activity>
 * to build the subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.myphotos.MyPhotosActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyPhotosActivity {
  private ActivityBuilder_BindMyPhotosActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MyPhotosActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MyPhotosActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MyPhotosActivitySubcomponent extends AndroidInjector<MyPhotosActivity> {
    /**
     * The builder seeds the subcomponent with the activity before build(). As an
     * AndroidInjector.Builder, it is also the Factory the map expects.
     */
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<MyPhotosActivity> {}
  }
}
