/*
 * Registers each screen of the app with Dagger's Android injection so that every listed activity
 * can receive its dependencies from the application-wide graph. Each abstract method stands for
 * one activity; Dagger reads the return type, generates a small subcomponent for that activity and
 * files its injector factory under the activity's class in a map. AndroidInjectionModule, which
 * AppComponent includes next to this module, holds that map. Adding a new injected activity means
 * adding one more method of the same shape here.
 */
package com.evlatec.invite.di.builder

import com.evlatec.invite.ui.aboutme.AboutMeActivity
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.createdate.CreateDateActivity
import com.evlatec.invite.ui.date_preference.DatePreferenceActivity
import com.evlatec.invite.ui.editprofile.EditProfileActivity
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity
import com.evlatec.invite.ui.ethnicity.EthnicityActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.my_date_plans.MyDateListActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.mylocation.MyLocationActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.nationality.NationalityActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.profile.ProfileActivity
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.ui.religion.ReligionActivity
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.splash.SplashActivity
import com.evlatec.invite.ui.sub_venue.SubVenueActivity
import com.evlatec.invite.ui.terms.NotificationsSettingsActivity
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.ui.terms.TermsActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The class is abstract and never instantiated, since Dagger only reads its annotated methods at
 * compile time. The method names carry no meaning to Dagger; only the return type matters. Two
 * methods returning the same activity type would put two factories under one map key, which Dagger
 * rejects when it builds the graph. An activity that is missing from this list has no factory, so
 * requesting injection for it fails at runtime.
 */
@Module
abstract class ActivityBuilder {

    /**
     * No modules are listed in the annotation, so the generated subcomponent adds no bindings of
     * its own. The activity sees only what the parent component offers, such as the singletons
     * from AppModule and NetworkModule.
     */
    @ContributesAndroidInjector
    abstract fun bindAboutMeActivity(): AboutMeActivity

    @ContributesAndroidInjector
    abstract fun bindChatActivity(): ChatActivity

    @ContributesAndroidInjector
    abstract fun bindCreateDateActivity(): CreateDateActivity

    @ContributesAndroidInjector
    abstract fun bindDatePreferenceActivity(): DatePreferenceActivity

    @ContributesAndroidInjector
    abstract fun bindEditProfileActivity(): EditProfileActivity

    @ContributesAndroidInjector
    abstract fun bindEthinicityPreferenceActivity(): EthinicityPreferenceActivity

    @ContributesAndroidInjector
    abstract fun bindEthnicityActivity(): EthnicityActivity

    @ContributesAndroidInjector
    abstract fun bindHomeActivity(): HomeActivity


    @ContributesAndroidInjector
    abstract fun bindInviteFriendActivity(): InviteFriendActivity

    @ContributesAndroidInjector
    abstract fun bindLoginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun bindMyDateListActivity(): MyDateListActivity

    @ContributesAndroidInjector
    abstract fun bindMyDatePlansActivity(): MyDatePlansActivity

    @ContributesAndroidInjector
    abstract fun bindMyInterestActivity(): MyInterestActivity

    @ContributesAndroidInjector
    abstract fun bindMyLocationActivity(): MyLocationActivity

    @ContributesAndroidInjector
    abstract fun bindMyPhotosActivity(): MyPhotosActivity

    @ContributesAndroidInjector
    abstract fun bindMyPreferenceActivity(): MyPreferenceActivity

    @ContributesAndroidInjector
    abstract fun bindNationalityActivity(): NationalityActivity

    @ContributesAndroidInjector
    abstract fun bindNotificationsSettingsActivity(): NotificationsSettingsActivity

    @ContributesAndroidInjector
    abstract fun bindProfileActivity(): ProfileActivity

    @ContributesAndroidInjector
    abstract fun bindReligionActivity(): ReligionActivity

    @ContributesAndroidInjector
    abstract fun bindReligionPreferenceActivity(): ReligionPreferenceActivity

    @ContributesAndroidInjector
    abstract fun bindRequestsActivity(): RequestsActivity

    @ContributesAndroidInjector
    abstract fun bindSettingsActivity(): SettingsActivity

    @ContributesAndroidInjector
    abstract fun bindSplashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun bindSubVenueActivity(): SubVenueActivity

    @ContributesAndroidInjector
    abstract fun bindTermsActivity(): TermsActivity

    @ContributesAndroidInjector
    abstract fun bindUserProfileActivity(): UserProfileActivity

    @ContributesAndroidInjector
    abstract fun bindVenueActivity(): VenueActivity

    /**
     * The generated subcomponents carry no scope annotation, so each activity instance gets a
     * fresh injector, while singleton bindings from the parent are still shared.
     */
    @ContributesAndroidInjector
    abstract fun bindWaitingListActivity(): WaitingListActivity

}
