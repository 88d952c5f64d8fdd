/*
 * Puts the two dependencies that a LoginActivity inherits from its base activity into that
 * activity. It gets each one from a javax.inject Provider at the moment of injection. The
 * activity's session manager and request interface stay unset until Dagger calls injectMembers on
 * it.
 */
package com.evlatec.invite.ui.login;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Read only inside injectMembers, so every injection asks this provider again rather than
   * reusing an earlier value.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public LoginActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Static factory that Dagger's wiring uses; it only wraps the two providers and does no lookup
   * yet.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new LoginActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The setters sit on the base activity's injector because both fields are declared in the base
    // class; the session manager is set before the request interface.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
