/*
 * Fills a DatePreferenceActivity's session manager and request interface from two Dagger
 * providers. Assignment is delegated to BaseActivity_MembersInjector's static setters, which write
 * the fields declared on BaseActivity. The providers are stored at construction and resolved with
 * get() only when injectMembers runs.
 */
package com.evlatec.invite.ui.date_preference;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePreferenceActivity_MembersInjector implements MembersInjector<DatePreferenceActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public DatePreferenceActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Static factory matching the constructor. It does not touch the providers.
   */
  public static MembersInjector<DatePreferenceActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new DatePreferenceActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(DatePreferenceActivity instance) {
    // Every injection asks each provider again, so the binding decides whether the objects are
    // shared.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
