/*
 * Sets the inherited base-activity fields on a WaitingListActivity. It takes a SessionManager and
 * a RequestInterface from the providers stored at construction and delegates the field assignment
 * to the BaseActivity injection helpers, the same path the other activity injectors use.
 */
package com.evlatec.invite.ui.waitinglist;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingListActivity_MembersInjector
    implements MembersInjector<WaitingListActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public WaitingListActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface so callers need not name this
   * concrete class.
   */
  public static MembersInjector<WaitingListActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new WaitingListActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(WaitingListActivity instance) {
    // get() runs on each call, so injecting two activities can yield the same or different
    // objects, depending on the providers' scope.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
