/*
 * Dagger factory over NetworkModule.provideGson. Both get and provideInstance route to
 * proxyProvideGson, which calls the module. A null result from the module is rejected with a
 * NullPointerException carrying the non-@Nullable message.
 */
package com.evlatec.invite.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson instance; the component scopes it, so the module is asked once.
 */
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(NetworkModule module) {
    return proxyProvideGson(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    // create only wraps the module; no Gson is made until get is called.
    return new NetworkModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
