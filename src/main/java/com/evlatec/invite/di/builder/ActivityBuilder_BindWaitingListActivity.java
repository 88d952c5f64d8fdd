/*
 * Lets Dagger inject WaitingListActivity by declaring a subcomponent for it and entering that
 * subcomponent's builder in the activity injector-factory map under WaitingListActivity.class.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.waitinglist.WaitingListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent.class)
public abstract class ActivityBuilder_BindWaitingListActivity {
  private ActivityBuilder_BindWaitingListActivity() {}

  /**
   * A new builder is requested for each injection, so each WaitingListActivity instance gets its
   * own subcomponent rather than a shared one.
   */
  @Binds
  @IntoMap
  @ActivityKey(WaitingListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(WaitingListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface WaitingListActivitySubcomponent extends AndroidInjector<WaitingListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WaitingListActivity> {}
  }
}
