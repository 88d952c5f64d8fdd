/*
 * Lets Dagger inject VenueActivity: a subcomponent for it is declared, and its builder is stored
 * under VenueActivity.class in the activity injector-factory map.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.venue.VenueActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent.class)
public abstract class ActivityBuilder_BindVenueActivity {
  private ActivityBuilder_BindVenueActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(VenueActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(VenueActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface VenueActivitySubcomponent extends AndroidInjector<VenueActivity> {
    /**
     * Abstract and empty: the seeding and build methods come from AndroidInjector.Builder, and
     * Dagger supplies their implementation.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VenueActivity> {}
  }
}
