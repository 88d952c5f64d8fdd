/*
 * Fills a CreateDateActivity's session manager and request interface from two Dagger providers.
 * The values are written through BaseActivity_MembersInjector's static setters, so the assigned
 * fields are those declared on BaseActivity. Each provider is resolved with get() on every
 * injectMembers call.
 */
package com.evlatec.invite.ui.createdate;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateDateActivity_MembersInjector implements MembersInjector<CreateDateActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public CreateDateActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Only stores the providers. No dependency is created here.
   */
  public static MembersInjector<CreateDateActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new CreateDateActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(CreateDateActivity instance) {
    // Session manager is injected first, then request interface, and each goes through the base
    // activity setter.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
