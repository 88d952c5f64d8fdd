/*
 * Adds InviteFriendActivity to the activity injector-factory map. The subcomponent builder is
 * bound under InviteFriendActivity.class, so a DispatchingAndroidInjector<Activity> can build the
 * subcomponent and inject that activity's members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.invitefiend.InviteFriendActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindInviteFriendActivity {

    private ActivityBuilder_BindInviteFriendActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(InviteFriendActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InviteFriendActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface InviteFriendActivitySubcomponent extends AndroidInjector<InviteFriendActivity> {
        /**
         * The builder takes the activity as its seed instance, then builds the subcomponent.
         * Extending AndroidInjector.Builder makes it usable as the Factory stored in the map.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InviteFriendActivity> {
        }
    }
}
