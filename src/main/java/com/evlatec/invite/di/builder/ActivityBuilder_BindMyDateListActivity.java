/*
 * Makes MyDateListActivity injectable through the activity injector map. The builder of its
 * subcomponent is stored under MyDateListActivity.class and used by a
 * DispatchingAndroidInjector<Activity> to create a subcomponent and inject that activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.my_date_plans.MyDateListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyDateListActivity {

    private ActivityBuilder_BindMyDateListActivity() {
    }

    /**
     * The entry is keyed by MyDateListActivity.class only. MyDatePlansActivity, from the same
     * package, gets its own entry from its own module.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyDateListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MyDateListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MyDateListActivitySubcomponent extends AndroidInjector<MyDateListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyDateListActivity> {
        }
    }
}
