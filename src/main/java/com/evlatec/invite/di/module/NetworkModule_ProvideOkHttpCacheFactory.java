/*
 * Supplies the OkHttp Cache: provideInstance fetches a Context from its provider and gives it to
 * NetworkModule.provideOkHttpCache, and get simply forwards there. No Cache is held in this class,
 * so each get returns whatever the module produces for a fresh Context lookup.
 */
package com.evlatec.invite.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpCacheFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, contextProvider);
  }

  public static Cache provideInstance(
      NetworkModule module, Provider<Context> contextProvider) {
    return proxyProvideOkHttpCache(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpCacheFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpCacheFactory(module, contextProvider);
  }

  /**
   * This can also be called without a factory instance; the null check throws a
   * NullPointerException if provideOkHttpCache returns null.
   */
  public static Cache proxyProvideOkHttpCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
