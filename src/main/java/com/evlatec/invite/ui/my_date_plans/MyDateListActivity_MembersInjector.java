/*
 * Supplies a MyDateListActivity with the session manager and request interface declared in its
 * base activity, taking each from a Provider. Until injectMembers has run on the activity, neither
 * field holds anything.
 */
package com.evlatec.invite.ui.my_date_plans;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDateListActivity_MembersInjector implements MembersInjector<MyDateListActivity> {
  /**
   * Kept unresolved; get() is called once per injectMembers call, never in the constructor.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public MyDateListActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until an activity is injected.
   */
  public static MembersInjector<MyDateListActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new MyDateListActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(MyDateListActivity instance) {
    // The base activity's injector writes the inherited fields, so the session manager is set
    // first and then the request interface for this date list screen.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
