/*
 * Fills the session manager and request interface fields of a BaseFragment from two Dagger
 * providers. Injection uses the same pattern as the activity injector: the providers are stored at
 * construction, resolved with get() inside injectMembers, and written through public static
 * setters. Those setters let injectors for fragment subclasses assign the base fields directly. A
 * null value is stored as given.
 */
package com.evlatec.invite.ui.base;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public BaseFragment_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Static factory that only stores the providers. Nothing is fetched until injectMembers.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new BaseFragment_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Two independent provider calls, in the order session manager then request interface.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectRequestInterface(instance, requestInterfaceProvider.get());
  }

  /**
   * Public static so subclass injectors can set the base fragment field without building this
   * injector.
   */
  public static void injectSessionManager(
      BaseFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectRequestInterface(
      BaseFragment instance, RequestInterface requestInterface) {
    // Plain field write that replaces any prior value. Null is accepted.
    instance.requestInterface = requestInterface;
  }
}
