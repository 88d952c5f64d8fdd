/*
 * Fills an AboutMeActivity's session manager and request interface from two Dagger providers. The
 * providers are only stored when the injector is built, and nothing is resolved until
 * injectMembers runs. The writes go through the static setters of BaseActivity_MembersInjector,
 * which assign the fields declared on BaseActivity.
 */
package com.evlatec.invite.ui.aboutme;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutMeActivity_MembersInjector implements MembersInjector<AboutMeActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public AboutMeActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Same as the constructor. It exists so callers can get a MembersInjector without naming the
   * concrete class.
   */
  public static MembersInjector<AboutMeActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new AboutMeActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(AboutMeActivity instance) {
    // Each injection calls get() anew, so whether two activities share one object depends on the
    // provider's binding.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
