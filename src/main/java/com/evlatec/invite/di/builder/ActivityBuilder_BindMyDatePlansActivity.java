/*
 * Registers MyDatePlansActivity for map-based injection. Its subcomponent builder is bound under
 * MyDatePlansActivity.class, so a DispatchingAndroidInjector<Activity> can look it up, build the
 * subcomponent and inject the activity.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMyDatePlansActivity {

    private ActivityBuilder_BindMyDatePlansActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(MyDatePlansActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MyDatePlansActivitySubcomponent.Builder builder);

    /**
     * The subcomponent lists no modules, so MyDatePlansActivity gets only bindings reachable from
     * the parent component. A binding that is missing there cannot be supplied here.
     */
    @Subcomponent
    public interface MyDatePlansActivitySubcomponent extends AndroidInjector<MyDatePlansActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyDatePlansActivity> {
        }
    }
}
