/*
 * Builds the app-wide dependency graph and hands out per-activity injectors through dagger.android
 * dispatch. A caller gets a Builder from builder(), passes the AppController and calls build(),
 * which fills in default modules and runs initialize to wire every provider. inject(AppController)
 * then gives the application two dispatchers: one for services, built from an empty map, and one
 * for activities, built from a map of 29 activity classes to subcomponent builder providers.
 * Injecting an activity creates a one-off subcomponent that writes the shared SessionManager and
 * RequestInterface singletons into the activity's base fields. Those singletons come from lazily
 * created, memoized providers held by this component.
 */
package com.evlatec.invite.di.component;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.google.gson.Gson;
import com.evlatec.invite.AppController;
import com.evlatec.invite.AppController_MembersInjector;
import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.di.builder.ActivityBuilder_BindAboutMeActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindChatActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindCreateDateActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindDatePreferenceActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindEditProfileActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindEthinicityPreferenceActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindEthnicityActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindHomeActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindInviteFriendActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindLoginActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyDateListActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyDatePlansActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyInterestActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyLocationActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyPhotosActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindMyPreferenceActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindNationalityActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindNotificationsSettingsActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindProfileActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindReligionActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindReligionPreferenceActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindRequestsActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindSettingsActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindSplashActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindSubVenueActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindTermsActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindUserProfileActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindVenueActivity;
import com.evlatec.invite.di.builder.ActivityBuilder_BindWaitingListActivity;
import com.evlatec.invite.di.module.AppModule;
import com.evlatec.invite.di.module.AppModule_ProvideApplicationFactory;
import com.evlatec.invite.di.module.AppModule_ProvideSessionManagerModuleFactory;
import com.evlatec.invite.di.module.NetworkModule;
import com.evlatec.invite.di.module.NetworkModule_ProvideBaseUrlFactory;
import com.evlatec.invite.di.module.NetworkModule_ProvideGsonFactory;
import com.evlatec.invite.di.module.NetworkModule_ProvideOkHttpCacheFactory;
import com.evlatec.invite.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.evlatec.invite.di.module.NetworkModule_ProvideRequestInterfaceFactory;
import com.evlatec.invite.di.module.NetworkModule_ProvideRetrofitFactory;
import com.evlatec.invite.ui.aboutme.AboutMeActivity;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;
import com.evlatec.invite.ui.chatScreen.ChatActivity;
import com.evlatec.invite.ui.createdate.CreateDateActivity;
import com.evlatec.invite.ui.date_preference.DatePreferenceActivity;
import com.evlatec.invite.ui.editprofile.EditProfileActivity;
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity;
import com.evlatec.invite.ui.ethnicity.EthnicityActivity;
import com.evlatec.invite.ui.home.HomeActivity;
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity;
import com.evlatec.invite.ui.login.LoginActivity;
import com.evlatec.invite.ui.my_date_plans.MyDateListActivity;
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity;
import com.evlatec.invite.ui.myinterest.MyInterestActivity;
import com.evlatec.invite.ui.mylocation.MyLocationActivity;
import com.evlatec.invite.ui.myphotos.MyPhotosActivity;
import com.evlatec.invite.ui.nationality.NationalityActivity;
import com.evlatec.invite.ui.preference.MyPreferenceActivity;
import com.evlatec.invite.ui.profile.ProfileActivity;
import com.evlatec.invite.ui.profile.UserProfileActivity;
import com.evlatec.invite.ui.religion.ReligionActivity;
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity;
import com.evlatec.invite.ui.request.RequestsActivity;
import com.evlatec.invite.ui.splash.SplashActivity;
import com.evlatec.invite.ui.sub_venue.SubVenueActivity;
import com.evlatec.invite.ui.terms.NotificationsSettingsActivity;
import com.evlatec.invite.ui.terms.SettingsActivity;
import com.evlatec.invite.ui.terms.TermsActivity;
import com.evlatec.invite.ui.venue.VenueActivity;
import com.evlatec.invite.ui.waitinglist.WaitingListActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The unchecked suppression covers the raw Provider and Map casts used below, where generic types
 * cannot be converted with a compile-time check.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * This field and the 28 that follow, through chatActivitySubcomponentBuilderProvider, are each
   * assigned once in initialize. Each get() returns a brand-new subcomponent builder, so no
   * builder state carries from one activity injection to the next.
   */
  private Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  /**
   * Stored in the activity map under LoginActivity.class. A LoginActivity handed to the activity
   * dispatcher obtains its builder from this provider.
   */
  private Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent.Builder>
      aboutMeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent.Builder>
      myInterestActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent.Builder>
      myPreferenceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent.Builder>
      myPhotosActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent.Builder>
      waitingListActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent.Builder>
      myLocationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder>
      profileActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent.Builder>
      userProfileActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent.Builder>
      inviteFriendActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent.Builder>
      termsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent.Builder>
      ethnicityActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent.Builder>
      religionActivitySubcomponentBuilderProvider;

  /**
   * The declared type spans a long nested name, but it behaves like the others: each get()
   * produces a new builder for NotificationsSettingsActivity.
   */
  private Provider<ActivityBuilder_BindNotificationsSettingsActivity.NotificationsSettingsActivitySubcomponent.Builder>
      notificationsSettingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindReligionPreferenceActivity.ReligionPreferenceActivitySubcomponent.Builder>
      religionPreferenceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindNationalityActivity.NationalityActivitySubcomponent.Builder>
      nationalityActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindEthinicityPreferenceActivity.EthinicityPreferenceActivitySubcomponent.Builder>
      ethinicityPreferenceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindDatePreferenceActivity.DatePreferenceActivitySubcomponent.Builder>
      datePreferenceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent.Builder>
      editProfileActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent.Builder>
      myDatePlansActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent.Builder>
      myDateListActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent.Builder>
      settingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent.Builder>
      venueActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent.Builder>
      subVenueActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent.Builder>
      createDateActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent.Builder>
      requestsActivitySubcomponentBuilderProvider;

  /**
   * Last of the 29 builder providers. It matches the last put in the activity map, so the map and
   * these fields stay in one-to-one correspondence.
   */
  private Provider<ActivityBuilder_BindChatActivity.ChatActivitySubcomponent.Builder>
      chatActivitySubcomponentBuilderProvider;

  /**
   * Wraps the exact AppController passed to Builder.application. It is not wrapped in DoubleCheck
   * because the instance already exists and never needs creating.
   */
  private Provider<AppController> applicationProvider;

  /**
   * The Context that AppModule derives from the application. It is memoized, so the session
   * manager and the HTTP cache both receive the same Context object.
   */
  private Provider<Context> provideApplicationProvider;

  /**
   * One SessionManager shared by every injected activity. It is created on the first get(), not
   * when the component is built.
   */
  private Provider<SessionManager> provideSessionManagerModuleProvider;

  /**
   * Base URL, Gson, cache, client and Retrofit form a chain that ends in
   * provideRequestInterfaceProvider. Each link is memoized, so the chain is built at most once per
   * component.
   */
  private Provider<String> provideBaseUrlProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The RequestInterface injected into every activity. Its first get() asks for Retrofit, which
   * asks for the base URL, Gson and OkHttpClient; the client asks for the Cache, and the Cache
   * asks for the Context.
   */
  private Provider<RequestInterface> provideRequestInterfaceProvider;

  /**
   * Private, so the only way in is builder().build(). That path guarantees the application is set
   * and both modules are non-null before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Each call starts an independent Builder. Two builds therefore yield two components with
   * separate singleton instances.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Service injection gets an empty map, so the resulting dispatcher has no service class it can
   * inject. A new dispatcher object is made on each call.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    // The raw Map cast adapts the type inferred for Collections.emptyMap to the map parameter type
    // that the factory method expects.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        (Map) Collections.<Class<? extends Service>, javax.inject.Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  /**
   * Assembles the table the activity dispatcher consults: each concrete activity class maps to a
   * provider of that activity's subcomponent builder. The size hint of 29 matches the 29 put calls
   * below.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The built map is what DispatchingAndroidInjector searches using the runtime class of the
    // activity it is given. A subclass of a listed activity therefore finds no entry under its own
    // class.
    return MapBuilder
        .<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
                newMapBuilder(29)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(AboutMeActivity.class, (Provider) aboutMeActivitySubcomponentBuilderProvider)
        .put(MyInterestActivity.class, (Provider) myInterestActivitySubcomponentBuilderProvider)
        .put(MyPreferenceActivity.class, (Provider) myPreferenceActivitySubcomponentBuilderProvider)
        .put(MyPhotosActivity.class, (Provider) myPhotosActivitySubcomponentBuilderProvider)
        .put(WaitingListActivity.class, (Provider) waitingListActivitySubcomponentBuilderProvider)
        .put(MyLocationActivity.class, (Provider) myLocationActivitySubcomponentBuilderProvider)
        .put(ProfileActivity.class, (Provider) profileActivitySubcomponentBuilderProvider)
        .put(UserProfileActivity.class, (Provider) userProfileActivitySubcomponentBuilderProvider)
        .put(InviteFriendActivity.class, (Provider) inviteFriendActivitySubcomponentBuilderProvider)
        .put(TermsActivity.class, (Provider) termsActivitySubcomponentBuilderProvider)
        .put(EthnicityActivity.class, (Provider) ethnicityActivitySubcomponentBuilderProvider)
        .put(ReligionActivity.class, (Provider) religionActivitySubcomponentBuilderProvider)
        .put(
            NotificationsSettingsActivity.class,
            (Provider) notificationsSettingsActivitySubcomponentBuilderProvider)
        .put(ReligionPreferenceActivity.class, (Provider) religionPreferenceActivitySubcomponentBuilderProvider)
        .put(NationalityActivity.class, (Provider) nationalityActivitySubcomponentBuilderProvider)
        .put(
            EthinicityPreferenceActivity.class,
            (Provider) ethinicityPreferenceActivitySubcomponentBuilderProvider)
        .put(DatePreferenceActivity.class, (Provider) datePreferenceActivitySubcomponentBuilderProvider)
        .put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .put(MyDatePlansActivity.class, (Provider) myDatePlansActivitySubcomponentBuilderProvider)
        .put(MyDateListActivity.class, (Provider) myDateListActivitySubcomponentBuilderProvider)
        .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)
        .put(VenueActivity.class, (Provider) venueActivitySubcomponentBuilderProvider)
        .put(SubVenueActivity.class, (Provider) subVenueActivitySubcomponentBuilderProvider)
        .put(CreateDateActivity.class, (Provider) createDateActivitySubcomponentBuilderProvider)
        .put(RequestsActivity.class, (Provider) requestsActivitySubcomponentBuilderProvider)
        .put(ChatActivity.class, (Provider) chatActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the activity map in a fresh dispatcher. The map is rebuilt on every call, but it always
   * holds the same provider objects assigned in initialize.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Runs once, from the constructor, before any injection. Every provider field starts out null,
   * and the inject paths call get() on them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These 29 anonymous providers do no caching. Each get() returns a new builder that is seeded
    // with one activity and built into a single-use subcomponent.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.aboutMeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent.Builder get() {
            return new AboutMeActivitySubcomponentBuilder();
          }
        };
    this.myInterestActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent.Builder get() {
            return new MyInterestActivitySubcomponentBuilder();
          }
        };
    this.myPreferenceActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent.Builder get() {
            return new MyPreferenceActivitySubcomponentBuilder();
          }
        };
    this.myPhotosActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent.Builder get() {
            return new MyPhotosActivitySubcomponentBuilder();
          }
        };
    this.waitingListActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent.Builder
              get() {
            return new WaitingListActivitySubcomponentBuilder();
          }
        };
    this.myLocationActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent.Builder get() {
            return new MyLocationActivitySubcomponentBuilder();
          }
        };
    this.profileActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder get() {
            return new ProfileActivitySubcomponentBuilder();
          }
        };
    this.userProfileActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent.Builder
              get() {
            return new UserProfileActivitySubcomponentBuilder();
          }
        };
    this.inviteFriendActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent.Builder
              get() {
            return new InviteFriendActivitySubcomponentBuilder();
          }
        };
    this.termsActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent.Builder get() {
            return new TermsActivitySubcomponentBuilder();
          }
        };
    this.ethnicityActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent.Builder get() {
            return new EthnicityActivitySubcomponentBuilder();
          }
        };
    this.religionActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent.Builder get() {
            return new ReligionActivitySubcomponentBuilder();
          }
        };
    // The type argument is split across lines only for width. Like every entry here, it creates a
    // fresh NotificationsSettingsActivitySubcomponentBuilder on each get().
    this.notificationsSettingsActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindNotificationsSettingsActivity
                .NotificationsSettingsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindNotificationsSettingsActivity
                  .NotificationsSettingsActivitySubcomponent.Builder
              get() {
            return new NotificationsSettingsActivitySubcomponentBuilder();
          }
        };
    this.religionPreferenceActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindReligionPreferenceActivity
                .ReligionPreferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindReligionPreferenceActivity
                  .ReligionPreferenceActivitySubcomponent.Builder
              get() {
            return new ReligionPreferenceActivitySubcomponentBuilder();
          }
        };
    this.nationalityActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindNationalityActivity
                .NationalityActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindNationalityActivity
                  .NationalityActivitySubcomponent.Builder
              get() {
            return new NationalityActivitySubcomponentBuilder();
          }
        };
    this.ethinicityPreferenceActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindEthinicityPreferenceActivity
                .EthinicityPreferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindEthinicityPreferenceActivity
                  .EthinicityPreferenceActivitySubcomponent.Builder
              get() {
            return new EthinicityPreferenceActivitySubcomponentBuilder();
          }
        };
    this.datePreferenceActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindDatePreferenceActivity
                .DatePreferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindDatePreferenceActivity
                  .DatePreferenceActivitySubcomponent.Builder
              get() {
            return new DatePreferenceActivitySubcomponentBuilder();
          }
        };
    this.editProfileActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent.Builder
              get() {
            return new EditProfileActivitySubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.myDatePlansActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent.Builder
              get() {
            return new MyDatePlansActivitySubcomponentBuilder();
          }
        };
    this.myDateListActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent.Builder get() {
            return new MyDateListActivitySubcomponentBuilder();
          }
        };
    this.settingsActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent.Builder get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.venueActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent.Builder get() {
            return new VenueActivitySubcomponentBuilder();
          }
        };
    this.subVenueActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent.Builder get() {
            return new SubVenueActivitySubcomponentBuilder();
          }
        };
    this.createDateActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent.Builder get() {
            return new CreateDateActivitySubcomponentBuilder();
          }
        };
    this.requestsActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent.Builder get() {
            return new RequestsActivitySubcomponentBuilder();
          }
        };
    // Last builder provider. Once assigned, all 29 map values exist, and the application graph
    // below can be wired.
    this.chatActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindChatActivity.ChatActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindChatActivity.ChatActivitySubcomponent.Builder get() {
            return new ChatActivitySubcomponentBuilder();
          }
        };
    // The application graph starts here. InstanceFactory returns the same AppController on every
    // get(), and builder.application is non-null because build() throws otherwise.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck makes the underlying provides method run at most once. Later get() calls, even
    // from other threads, return the cached value.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule, applicationProvider));
    // Depends on provideApplicationProvider, so that field must already be assigned here. The
    // factory stores the provider reference now and calls it only when the session manager is
    // first requested.
    this.provideSessionManagerModuleProvider =
        DoubleCheck.provider(
            AppModule_ProvideSessionManagerModuleFactory.create(
                builder.appModule, provideApplicationProvider));
    // Base URL and Gson take only the module, so they have no upstream dependencies in this graph.
    this.provideBaseUrlProvider =
        DoubleCheck.provider(NetworkModule_ProvideBaseUrlFactory.create(builder.networkModule));
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    // The HTTP cache is built from the shared Context and is then passed to the client factory
    // below.
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpCacheFactory.create(
                builder.networkModule, provideApplicationProvider));
    // The client is not created until its first get(), and that call triggers the cache provider.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, provideOkHttpCacheProvider));
    // Retrofit combines three memoized inputs. Moving their assignments after this one would pass
    // null provider references into the factory, because the field values are read at this moment.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule,
                provideBaseUrlProvider,
                provideGsonProvider,
                provideOkHttpClientProvider));
    // The final link, the one activities receive. Its first get() resolves the whole chain, from
    // Retrofit back to the Context.
    this.provideRequestInterfaceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRequestInterfaceFactory.create(
                builder.networkModule, provideRetrofitProvider));
  }

  /**
   * Entry point the application calls on itself. It supplies both dispatchers, so it has to run
   * before anything asks the AppController for them.
   */
  @Override
  public void inject(AppController appController) {
    injectAppController(appController);
  }

  /**
   * Writes the service dispatcher first and the activity dispatcher second. The two writes are
   * independent, and the method returns the same instance it was given.
   */
  private AppController injectAppController(AppController appController) {
    AppController_MembersInjector.injectServiceInjector(
        appController, getDispatchingAndroidInjectorOfService());
    AppController_MembersInjector.injectActivityInjector(
        appController, getDispatchingAndroidInjectorOfActivity());
    return appController;
  }

  /**
   * Collects the AppController and the two module instances. Only the application is mandatory.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Set only through application(); build() refuses to proceed while this is null.
     */
    private AppController application;

    /**
     * This Builder has no setter for appModule or networkModule, so build() always supplies
     * default instances for both.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    @Override
    public AppComponent build() {
      // Modules are defaulted before the application check. A missing application still throws
      // after these allocations; the order has no other effect.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Fails fast with an IllegalStateException naming AppController when application() was never
      // called.
      if (application == null) {
        throw new IllegalStateException(AppController.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(AppController application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Receives the SplashActivity being injected. dagger.android's AndroidInjector.Builder.create
   * calls seedInstance and then build on a new instance from
   * splashActivitySubcomponentBuilderProvider.
   */
  private final class SplashActivitySubcomponentBuilder
      extends ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent build() {
      // Throws IllegalStateException when seedInstance was never called, for example when build()
      // is invoked on a fresh builder.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity activity) {
      // A null activity is rejected here with NullPointerException, before build() is reached.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * A non-static inner class, so it reads the enclosing component's provider fields directly.
   * Every SplashActivity therefore gets the component's singletons rather than private copies.
   */
  private final class SplashActivitySubcomponentImpl
      implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    /**
     * Called once per injection with the seeded activity; it hands off to the private method that
     * writes the fields.
     */
    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Sets the BaseActivity session manager and request interface fields. The first get() of
     * either provider creates its singleton, and later calls reuse it.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Follows the same seed-then-build contract as the splash builder, for LoginActivity under the
   * LoginActivity.class key.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
      // Example: a builder that is built without seedInstance throws IllegalStateException with
      // LoginActivity's canonical name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects LoginActivity from the component-wide providers; it has no bindings of its own.
   */
  private final class LoginActivitySubcomponentImpl
      implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * If LoginActivity is the first activity injected after start-up, these get() calls build the
     * SessionManager and the full Retrofit chain. Later activities receive the cached objects.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Flow for AboutMeActivity: the dispatcher looks up AboutMeActivity.class, gets
   * aboutMeActivitySubcomponentBuilderProvider, takes a new instance of this class from it, then
   * seeds and builds it.
   */
  private final class AboutMeActivitySubcomponentBuilder
      extends ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent.Builder {
    private AboutMeActivity seedInstance;

    @Override
    public ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent build() {
      // The null check keeps a subcomponent from being created with no target activity.
      if (seedInstance == null) {
        throw new IllegalStateException(AboutMeActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutMeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutMeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Created once per AboutMeActivity injection and not kept by the component afterwards.
   */
  private final class AboutMeActivitySubcomponentImpl
      implements ActivityBuilder_BindAboutMeActivity.AboutMeActivitySubcomponent {
    private AboutMeActivitySubcomponentImpl(AboutMeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AboutMeActivity activity) {
      injectAboutMeActivity(activity);
    }

    /**
     * Both values come from DoubleCheck providers, so this activity shares exactly the same
     * objects as every other injected screen.
     */
    private AboutMeActivity injectAboutMeActivity(AboutMeActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyInterestActivity; a new one comes from
   * myInterestActivitySubcomponentBuilderProvider for each injection.
   */
  private final class MyInterestActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent.Builder {
    private MyInterestActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent build() {
      // seedInstance must run first; otherwise this throws IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(MyInterestActivity.class.getCanonicalName() + " must be set");
      }
      return new MyInterestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyInterestActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Writes the base fields of MyInterestActivity from the component's shared providers.
   */
  private final class MyInterestActivitySubcomponentImpl
      implements ActivityBuilder_BindMyInterestActivity.MyInterestActivitySubcomponent {
    private MyInterestActivitySubcomponentImpl(MyInterestActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyInterestActivity activity) {
      injectMyInterestActivity(activity);
    }

    /**
     * The session manager is written before the request interface. Neither depends on the other,
     * so swapping them would not change the result.
     */
    private MyInterestActivity injectMyInterestActivity(MyInterestActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyPreferenceActivity, keyed in the map by MyPreferenceActivity.class.
   */
  private final class MyPreferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent.Builder {
    private MyPreferenceActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent build() {
      // Building an unseeded builder fails here, not later during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(MyPreferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new MyPreferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyPreferenceActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Has no per-activity providers; everything it injects is a component-level singleton.
   */
  private final class MyPreferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindMyPreferenceActivity.MyPreferenceActivitySubcomponent {
    private MyPreferenceActivitySubcomponentImpl(MyPreferenceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyPreferenceActivity activity) {
      injectMyPreferenceActivity(activity);
    }

    /**
     * Any failure inside a provides method, such as building Retrofit, surfaces from these get()
     * calls and is not caught here.
     */
    private MyPreferenceActivity injectMyPreferenceActivity(MyPreferenceActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyPhotosActivity with the same null-rejecting seedInstance as the others.
   */
  private final class MyPhotosActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent.Builder {
    private MyPhotosActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent build() {
      // Rejects a build attempt made before the activity was supplied.
      if (seedInstance == null) {
        throw new IllegalStateException(MyPhotosActivity.class.getCanonicalName() + " must be set");
      }
      return new MyPhotosActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyPhotosActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Each MyPhotosActivity instance gets its own short-lived subcomponent object, while the
   * injected values are shared.
   */
  private final class MyPhotosActivitySubcomponentImpl
      implements ActivityBuilder_BindMyPhotosActivity.MyPhotosActivitySubcomponent {
    private MyPhotosActivitySubcomponentImpl(MyPhotosActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyPhotosActivity activity) {
      injectMyPhotosActivity(activity);
    }

    /**
     * Returns the same instance it received after writing the two BaseActivity fields.
     */
    private MyPhotosActivity injectMyPhotosActivity(MyPhotosActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WaitingListActivity, obtained fresh from
   * waitingListActivitySubcomponentBuilderProvider.
   */
  private final class WaitingListActivitySubcomponentBuilder
      extends ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent.Builder {
    private WaitingListActivity seedInstance;

    @Override
    public ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent build() {
      // Throws IllegalStateException with WaitingListActivity's canonical name when unseeded.
      if (seedInstance == null) {
        throw new IllegalStateException(WaitingListActivity.class.getCanonicalName() + " must be set");
      }
      return new WaitingListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WaitingListActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects WaitingListActivity using the enclosing component's memoized providers.
   */
  private final class WaitingListActivitySubcomponentImpl
      implements ActivityBuilder_BindWaitingListActivity.WaitingListActivitySubcomponent {
    private WaitingListActivitySubcomponentImpl(WaitingListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(WaitingListActivity activity) {
      injectWaitingListActivity(activity);
    }

    /**
     * Calling inject twice on one activity writes the same two singletons again, with no other
     * effect in this code.
     */
    private WaitingListActivity injectWaitingListActivity(WaitingListActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyLocationActivity under the MyLocationActivity.class map key.
   */
  private final class MyLocationActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent.Builder {
    private MyLocationActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent build() {
      // Enforces that seedInstance ran before the subcomponent is created.
      if (seedInstance == null) {
        throw new IllegalStateException(MyLocationActivity.class.getCanonicalName() + " must be set");
      }
      return new MyLocationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyLocationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Shares the component's providers; it creates no objects besides itself.
   */
  private final class MyLocationActivitySubcomponentImpl
      implements ActivityBuilder_BindMyLocationActivity.MyLocationActivitySubcomponent {
    private MyLocationActivitySubcomponentImpl(MyLocationActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyLocationActivity activity) {
      injectMyLocationActivity(activity);
    }

    /**
     * The first get() of provideRequestInterfaceProvider from any activity also creates the OkHttp
     * Cache from the application Context.
     */
    private MyLocationActivity injectMyLocationActivity(MyLocationActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProfileActivity, which is distinct from UserProfileActivity; each has its own map
   * entry.
   */
  private final class ProfileActivitySubcomponentBuilder
      extends ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder {
    private ProfileActivity seedInstance;

    @Override
    public ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent build() {
      // Fails when build() is called before any activity was seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new ProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects ProfileActivity. A subclass of it would not match this entry, because the dispatcher
   * looks up the exact runtime class.
   */
  private final class ProfileActivitySubcomponentImpl
      implements ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent {
    private ProfileActivitySubcomponentImpl(ProfileActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    /**
     * Writes the two BaseActivity fields from shared providers and returns the same activity.
     */
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for UserProfileActivity, created anew for each injection by its provider.
   */
  private final class UserProfileActivitySubcomponentBuilder
      extends ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent.Builder {
    private UserProfileActivity seedInstance;

    @Override
    public ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent build() {
      // The error message is built from the class's canonical name, so it names
      // UserProfileActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            UserProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new UserProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserProfileActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects UserProfileActivity with the same pair of singletons as ProfileActivity.
   */
  private final class UserProfileActivitySubcomponentImpl
      implements ActivityBuilder_BindUserProfileActivity.UserProfileActivitySubcomponent {
    private UserProfileActivitySubcomponentImpl(UserProfileActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(UserProfileActivity activity) {
      injectUserProfileActivity(activity);
    }

    /**
     * Repeated injections across activity instances reuse one SessionManager and one
     * RequestInterface for the component's lifetime.
     */
    private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InviteFriendActivity, keyed by InviteFriendActivity.class.
   */
  private final class InviteFriendActivitySubcomponentBuilder
      extends ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent.Builder {
    private InviteFriendActivity seedInstance;

    @Override
    public ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent build() {
      // Prevents creating the subcomponent while seedInstance is still null.
      if (seedInstance == null) {
        throw new IllegalStateException(
            InviteFriendActivity.class.getCanonicalName() + " must be set");
      }
      return new InviteFriendActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InviteFriendActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Reads the enclosing component's fields, so it must be created through a component instance, as
   * the builder does.
   */
  private final class InviteFriendActivitySubcomponentImpl
      implements ActivityBuilder_BindInviteFriendActivity.InviteFriendActivitySubcomponent {
    private InviteFriendActivitySubcomponentImpl(InviteFriendActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(InviteFriendActivity activity) {
      injectInviteFriendActivity(activity);
    }

    /**
     * Writes the session manager and request interface into the InviteFriendActivity's base
     * fields.
     */
    private InviteFriendActivity injectInviteFriendActivity(InviteFriendActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TermsActivity from termsActivitySubcomponentBuilderProvider.
   */
  private final class TermsActivitySubcomponentBuilder
      extends ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent.Builder {
    private TermsActivity seedInstance;

    @Override
    public ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent build() {
      // Unseeded builds throw IllegalStateException naming TermsActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(TermsActivity.class.getCanonicalName() + " must be set");
      }
      return new TermsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TermsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects TermsActivity; the same providers back the Settings and NotificationsSettings
   * activities in the same package.
   */
  private final class TermsActivitySubcomponentImpl
      implements ActivityBuilder_BindTermsActivity.TermsActivitySubcomponent {
    private TermsActivitySubcomponentImpl(TermsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(TermsActivity activity) {
      injectTermsActivity(activity);
    }

    /**
     * Both get() calls return cached singletons once any earlier activity has triggered their
     * creation.
     */
    private TermsActivity injectTermsActivity(TermsActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EthnicityActivity, which has its own map key separate from
   * EthinicityPreferenceActivity.
   */
  private final class EthnicityActivitySubcomponentBuilder
      extends ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent.Builder {
    private EthnicityActivity seedInstance;

    @Override
    public ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent build() {
      // seedInstance has to be called with a non-null activity first.
      if (seedInstance == null) {
        throw new IllegalStateException(EthnicityActivity.class.getCanonicalName() + " must be set");
      }
      return new EthnicityActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EthnicityActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects EthnicityActivity from component-level providers.
   */
  private final class EthnicityActivitySubcomponentImpl
      implements ActivityBuilder_BindEthnicityActivity.EthnicityActivitySubcomponent {
    private EthnicityActivitySubcomponentImpl(EthnicityActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(EthnicityActivity activity) {
      injectEthnicityActivity(activity);
    }

    /**
     * Both fields are written from shared providers, and the activity passed in is returned.
     */
    private EthnicityActivity injectEthnicityActivity(EthnicityActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ReligionActivity, obtained from religionActivitySubcomponentBuilderProvider.
   */
  private final class ReligionActivitySubcomponentBuilder
      extends ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent.Builder {
    private ReligionActivity seedInstance;

    @Override
    public ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent build() {
      // An IllegalStateException here means the builder was built without a seeded
      // ReligionActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ReligionActivity.class.getCanonicalName() + " must be set");
      }
      return new ReligionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReligionActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects ReligionActivity; ReligionPreferenceActivity has its own separate subcomponent.
   */
  private final class ReligionActivitySubcomponentImpl
      implements ActivityBuilder_BindReligionActivity.ReligionActivitySubcomponent {
    private ReligionActivitySubcomponentImpl(ReligionActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReligionActivity activity) {
      injectReligionActivity(activity);
    }

    /**
     * Sets the session manager and request interface on the ReligionActivity, using the
     * component-wide singletons.
     */
    private ReligionActivity injectReligionActivity(ReligionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NotificationsSettingsActivity; the nested supertype name is wrapped only for
   * width.
   */
  private final class NotificationsSettingsActivitySubcomponentBuilder
      extends ActivityBuilder_BindNotificationsSettingsActivity
          .NotificationsSettingsActivitySubcomponent.Builder {
    private NotificationsSettingsActivity seedInstance;

    @Override
    public ActivityBuilder_BindNotificationsSettingsActivity
        .NotificationsSettingsActivitySubcomponent build() {
      // Throws IllegalStateException if NotificationsSettingsActivity was not seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            NotificationsSettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new NotificationsSettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationsSettingsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects NotificationsSettingsActivity with the shared singletons.
   */
  private final class NotificationsSettingsActivitySubcomponentImpl
      implements ActivityBuilder_BindNotificationsSettingsActivity
          .NotificationsSettingsActivitySubcomponent {
    private NotificationsSettingsActivitySubcomponentImpl(
        NotificationsSettingsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(NotificationsSettingsActivity activity) {
      injectNotificationsSettingsActivity(activity);
    }

    /**
     * Writes the two BaseActivity fields and returns the same activity instance.
     */
    private NotificationsSettingsActivity injectNotificationsSettingsActivity(
        NotificationsSettingsActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ReligionPreferenceActivity, created fresh per injection.
   */
  private final class ReligionPreferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindReligionPreferenceActivity
          .ReligionPreferenceActivitySubcomponent.Builder {
    private ReligionPreferenceActivity seedInstance;

    @Override
    public ActivityBuilder_BindReligionPreferenceActivity
        .ReligionPreferenceActivitySubcomponent build() {
      // Reports the missing ReligionPreferenceActivity by its canonical name.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ReligionPreferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new ReligionPreferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReligionPreferenceActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects ReligionPreferenceActivity from the enclosing component's providers.
   */
  private final class ReligionPreferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindReligionPreferenceActivity
          .ReligionPreferenceActivitySubcomponent {
    private ReligionPreferenceActivitySubcomponentImpl(
        ReligionPreferenceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReligionPreferenceActivity activity) {
      injectReligionPreferenceActivity(activity);
    }

    /**
     * As in every subcomponent here, the session manager is set before the request interface, from
     * the same DoubleCheck providers.
     */
    private ReligionPreferenceActivity injectReligionPreferenceActivity(
        ReligionPreferenceActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NationalityActivity under the NationalityActivity.class map key.
   */
  private final class NationalityActivitySubcomponentBuilder
      extends ActivityBuilder_BindNationalityActivity
          .NationalityActivitySubcomponent.Builder {
    private NationalityActivity seedInstance;

    @Override
    public ActivityBuilder_BindNationalityActivity
        .NationalityActivitySubcomponent build() {
      // Enforces the seed-before-build rule for NationalityActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            NationalityActivity.class.getCanonicalName() + " must be set");
      }
      return new NationalityActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NationalityActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects NationalityActivity; it carries no state besides its link to the enclosing component.
   */
  private final class NationalityActivitySubcomponentImpl
      implements ActivityBuilder_BindNationalityActivity
          .NationalityActivitySubcomponent {
    private NationalityActivitySubcomponentImpl(
        NationalityActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(NationalityActivity activity) {
      injectNationalityActivity(activity);
    }

    /**
     * Fills the base fields of NationalityActivity with the shared SessionManager and
     * RequestInterface.
     */
    private NationalityActivity injectNationalityActivity(
        NationalityActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EthinicityPreferenceActivity, named as its type is declared.
   */
  private final class EthinicityPreferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindEthinicityPreferenceActivity
          .EthinicityPreferenceActivitySubcomponent.Builder {
    private EthinicityPreferenceActivity seedInstance;

    @Override
    public ActivityBuilder_BindEthinicityPreferenceActivity
        .EthinicityPreferenceActivitySubcomponent build() {
      // Throws IllegalStateException naming EthinicityPreferenceActivity when unseeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            EthinicityPreferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new EthinicityPreferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EthinicityPreferenceActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects EthinicityPreferenceActivity from component-level singletons.
   */
  private final class EthinicityPreferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindEthinicityPreferenceActivity
          .EthinicityPreferenceActivitySubcomponent {
    private EthinicityPreferenceActivitySubcomponentImpl(
        EthinicityPreferenceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(EthinicityPreferenceActivity activity) {
      injectEthinicityPreferenceActivity(activity);
    }

    /**
     * Writes the two shared objects into the activity and returns it.
     */
    private EthinicityPreferenceActivity injectEthinicityPreferenceActivity(
        EthinicityPreferenceActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for DatePreferenceActivity from datePreferenceActivitySubcomponentBuilderProvider.
   */
  private final class DatePreferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindDatePreferenceActivity
          .DatePreferenceActivitySubcomponent.Builder {
    private DatePreferenceActivity seedInstance;

    @Override
    public ActivityBuilder_BindDatePreferenceActivity
        .DatePreferenceActivitySubcomponent build() {
      // Build is refused until a DatePreferenceActivity has been seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            DatePreferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new DatePreferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DatePreferenceActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects DatePreferenceActivity with the component's shared providers.
   */
  private final class DatePreferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindDatePreferenceActivity
          .DatePreferenceActivitySubcomponent {
    private DatePreferenceActivitySubcomponentImpl(
        DatePreferenceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DatePreferenceActivity activity) {
      injectDatePreferenceActivity(activity);
    }

    /**
     * The first call in the app to reach these providers pays the construction cost; afterwards
     * they are cache reads.
     */
    private DatePreferenceActivity injectDatePreferenceActivity(
        DatePreferenceActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditProfileActivity, keyed by EditProfileActivity.class.
   */
  private final class EditProfileActivitySubcomponentBuilder
      extends ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent.Builder {
    private EditProfileActivity seedInstance;

    @Override
    public ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent build() {
      // Rejects a build attempt without a seeded EditProfileActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            EditProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditProfileActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects EditProfileActivity; the same objects go to ProfileActivity, so both screens share one
   * session.
   */
  private final class EditProfileActivitySubcomponentImpl
      implements ActivityBuilder_BindEditProfileActivity.EditProfileActivitySubcomponent {
    private EditProfileActivitySubcomponentImpl(EditProfileActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(EditProfileActivity activity) {
      injectEditProfileActivity(activity);
    }

    /**
     * Sets both BaseActivity fields and returns the activity unchanged otherwise.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for HomeActivity, a new one per HomeActivity injection.
   */
  private final class HomeActivitySubcomponentBuilder
      extends ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent build() {
      // Throws IllegalStateException when build() precedes seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects HomeActivity from the enclosing component's memoized providers.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityBuilder_BindHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Writes the shared session manager and request interface into the HomeActivity.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyDatePlansActivity; MyDateListActivity in the same package has a separate entry.
   */
  private final class MyDatePlansActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent.Builder {
    private MyDatePlansActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent build() {
      // Guards against an unseeded build for MyDatePlansActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MyDatePlansActivity.class.getCanonicalName() + " must be set");
      }
      return new MyDatePlansActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyDatePlansActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects MyDatePlansActivity with component-wide singletons.
   */
  private final class MyDatePlansActivitySubcomponentImpl
      implements ActivityBuilder_BindMyDatePlansActivity.MyDatePlansActivitySubcomponent {
    private MyDatePlansActivitySubcomponentImpl(MyDatePlansActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyDatePlansActivity activity) {
      injectMyDatePlansActivity(activity);
    }

    /**
     * Both fields come from DoubleCheck providers, so values are identical across all screens.
     */
    private MyDatePlansActivity injectMyDatePlansActivity(MyDatePlansActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyDateListActivity from myDateListActivitySubcomponentBuilderProvider.
   */
  private final class MyDateListActivitySubcomponentBuilder
      extends ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent.Builder {
    private MyDateListActivity seedInstance;

    @Override
    public ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent build() {
      // Reports a missing MyDateListActivity by canonical name.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MyDateListActivity.class.getCanonicalName() + " must be set");
      }
      return new MyDateListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyDateListActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects MyDateListActivity through the shared providers.
   */
  private final class MyDateListActivitySubcomponentImpl
      implements ActivityBuilder_BindMyDateListActivity.MyDateListActivitySubcomponent {
    private MyDateListActivitySubcomponentImpl(MyDateListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MyDateListActivity activity) {
      injectMyDateListActivity(activity);
    }

    /**
     * Sets the two BaseActivity fields and returns the instance.
     */
    private MyDateListActivity injectMyDateListActivity(MyDateListActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SettingsActivity, keyed by SettingsActivity.class.
   */
  private final class SettingsActivitySubcomponentBuilder
      extends ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent build() {
      // Requires a seeded SettingsActivity before building.
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects SettingsActivity from the enclosing component's providers.
   */
  private final class SettingsActivitySubcomponentImpl
      implements ActivityBuilder_BindSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    /**
     * Writes the session manager and request interface into the SettingsActivity.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VenueActivity; SubVenueActivity is registered separately.
   */
  private final class VenueActivitySubcomponentBuilder
      extends ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent.Builder {
    private VenueActivity seedInstance;

    @Override
    public ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent build() {
      // Throws IllegalStateException naming VenueActivity when nothing was seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(VenueActivity.class.getCanonicalName() + " must be set");
      }
      return new VenueActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VenueActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects VenueActivity with the shared singletons.
   */
  private final class VenueActivitySubcomponentImpl
      implements ActivityBuilder_BindVenueActivity.VenueActivitySubcomponent {
    private VenueActivitySubcomponentImpl(VenueActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(VenueActivity activity) {
      injectVenueActivity(activity);
    }

    /**
     * Sets both base fields from memoized providers and returns the activity.
     */
    private VenueActivity injectVenueActivity(VenueActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SubVenueActivity from subVenueActivitySubcomponentBuilderProvider.
   */
  private final class SubVenueActivitySubcomponentBuilder
      extends ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent.Builder {
    private SubVenueActivity seedInstance;

    @Override
    public ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent build() {
      // Enforces seeding before build for SubVenueActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(SubVenueActivity.class.getCanonicalName() + " must be set");
      }
      return new SubVenueActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SubVenueActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects SubVenueActivity from component-level providers.
   */
  private final class SubVenueActivitySubcomponentImpl
      implements ActivityBuilder_BindSubVenueActivity.SubVenueActivitySubcomponent {
    private SubVenueActivitySubcomponentImpl(SubVenueActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SubVenueActivity activity) {
      injectSubVenueActivity(activity);
    }

    /**
     * Writes the shared session manager and request interface into the activity.
     */
    private SubVenueActivity injectSubVenueActivity(SubVenueActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CreateDateActivity, new for each injection.
   */
  private final class CreateDateActivitySubcomponentBuilder
      extends ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent.Builder {
    private CreateDateActivity seedInstance;

    @Override
    public ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent build() {
      // Refuses to build without a seeded CreateDateActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            CreateDateActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateDateActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateDateActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects CreateDateActivity through the enclosing component.
   */
  private final class CreateDateActivitySubcomponentImpl
      implements ActivityBuilder_BindCreateDateActivity.CreateDateActivitySubcomponent {
    private CreateDateActivitySubcomponentImpl(CreateDateActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(CreateDateActivity activity) {
      injectCreateDateActivity(activity);
    }

    /**
     * Sets both BaseActivity fields from the shared providers and returns the instance.
     */
    private CreateDateActivity injectCreateDateActivity(CreateDateActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RequestsActivity, keyed by RequestsActivity.class.
   */
  private final class RequestsActivitySubcomponentBuilder
      extends ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent.Builder {
    private RequestsActivity seedInstance;

    @Override
    public ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent build() {
      // Throws IllegalStateException naming RequestsActivity if unseeded.
      if (seedInstance == null) {
        throw new IllegalStateException(RequestsActivity.class.getCanonicalName() + " must be set");
      }
      return new RequestsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects RequestsActivity with the component-wide singletons.
   */
  private final class RequestsActivitySubcomponentImpl
      implements ActivityBuilder_BindRequestsActivity.RequestsActivitySubcomponent {
    private RequestsActivitySubcomponentImpl(RequestsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(RequestsActivity activity) {
      injectRequestsActivity(activity);
    }

    /**
     * Writes the two shared objects into the RequestsActivity's base fields.
     */
    private RequestsActivity injectRequestsActivity(RequestsActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ChatActivity, the last entry put into the activity map.
   */
  private final class ChatActivitySubcomponentBuilder
      extends ActivityBuilder_BindChatActivity.ChatActivitySubcomponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public ActivityBuilder_BindChatActivity.ChatActivitySubcomponent build() {
      // Requires seedInstance to have been called with a ChatActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects ChatActivity from the enclosing component's providers, like every other subcomponent
   * here.
   */
  private final class ChatActivitySubcomponentImpl
      implements ActivityBuilder_BindChatActivity.ChatActivitySubcomponent {
    private ChatActivitySubcomponentImpl(ChatActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    /**
     * Sets the session manager and then the request interface, both singletons shared with all
     * other injected activities.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, provideSessionManagerModuleProvider.get());
      BaseActivity_MembersInjector.injectRequestInterface(
          instance, provideRequestInterfaceProvider.get());
      return instance;
    }
  }
}
