/*
 * Dagger factory over NetworkModule.provideBaseUrl. Both get and provideInstance go through
 * proxyProvideBaseUrl, which calls the module. If the module returns null, that method throws a
 * NullPointerException with the non-@Nullable message.
 */
package com.evlatec.invite.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the base URL string; the component scopes it, so the module is asked once.
 */
public final class NetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  /**
   * The module whose provideBaseUrl runs on every get call.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(NetworkModule module) {
    return proxyProvideBaseUrl(module);
  }

  public static NetworkModule_ProvideBaseUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseUrlFactory(module);
  }

  public static String proxyProvideBaseUrl(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
