/*
 * Fills the session manager and request interface fields of a BaseActivity from two Dagger
 * providers. The public static setters let subclass injectors write the same fields without an
 * instance of this class. Each setter is a plain field assignment, so the fields must be visible
 * from this package. A null value is stored as given.
 */
package com.evlatec.invite.ui.base;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public BaseActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Static factory that only wraps the two providers. It does not call them, so building the
   * injector resolves nothing.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new BaseActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Session manager is set first, then request interface, and each comes from a fresh get() on
    // its provider.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectRequestInterface(instance, requestInterfaceProvider.get());
  }

  /**
   * Public and static so injectors for activity subclasses can reuse it, as the subclass injectors
   * in this package tree do.
   */
  public static void injectSessionManager(
      BaseActivity instance, SessionManager sessionManager) {
    // Direct assignment with no null check, and it overwrites any earlier value on a repeat
    // injection.
    instance.sessionManager = sessionManager;
  }

  public static void injectRequestInterface(
      BaseActivity instance, RequestInterface requestInterface) {
    instance.requestInterface = requestInterface;
  }
}
