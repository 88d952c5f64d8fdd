/*
 * Fills only the request interface field of a BaseViewModel. The field comes from one Dagger
 * provider, which is resolved each time injectMembers runs. The public static setter lets
 * injectors for view model subclasses write that field directly.
 */
package com.evlatec.invite.ui.base;

import com.evlatec.invite.data.remote.RequestInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<RequestInterface> requestInterfaceProvider;

  public BaseViewModel_MembersInjector(Provider<RequestInterface> requestInterfaceProvider) {
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  public static MembersInjector<BaseViewModel> create(
      Provider<RequestInterface> requestInterfaceProvider) {
    // Wraps the provider without calling it.
    return new BaseViewModel_MembersInjector(requestInterfaceProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    // A new get() call happens per injected instance, and the provider's binding decides whether
    // the object is shared.
    injectRequestInterface(instance, requestInterfaceProvider.get());
  }

  public static void injectRequestInterface(
      BaseViewModel instance, RequestInterface requestInterface) {
    // Direct assignment with no null check.
    instance.requestInterface = requestInterface;
  }
}
