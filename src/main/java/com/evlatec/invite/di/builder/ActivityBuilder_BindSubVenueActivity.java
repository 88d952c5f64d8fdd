/*
 * Lets Dagger inject SubVenueActivity: its own subcomponent is declared, and the subcomponent's
 * builder becomes the map entry keyed by SubVenueActivity.class.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.sub_venue.SubVenueActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSubVenueActivity {
  private ActivityBuilder_BindSubVenueActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SubVenueActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SubVenueActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SubVenueActivitySubcomponent extends AndroidInjector<SubVenueActivity> {
    /**
     * AndroidInjector.Builder's create seeds the activity instance and then builds the
     * subcomponent, which is why the builder can serve as the factory bound above.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubVenueActivity> {}
  }
}
