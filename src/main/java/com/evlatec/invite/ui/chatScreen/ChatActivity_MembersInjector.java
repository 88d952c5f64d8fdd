/*
 * Fills a ChatActivity's session manager and request interface from two Dagger providers. Writing
 * is delegated to BaseActivity_MembersInjector's static setters, which assign the fields declared
 * on BaseActivity. The providers are held until injectMembers, which resolves each one with get()
 * on every call.
 */
package com.evlatec.invite.ui.chatScreen;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;
import com.evlatec.invite.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RequestInterface> requestInterfaceProvider;

  public ChatActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  /**
   * Equivalent to the constructor. It returns the interface type so callers do not depend on this
   * class.
   */
  public static MembersInjector<ChatActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new ChatActivity_MembersInjector(sessionManagerProvider, requestInterfaceProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Reuses the base injector's setter because the field being written is declared on
    // BaseActivity.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRequestInterface(instance, requestInterfaceProvider.get());
  }
}
