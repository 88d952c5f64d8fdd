/*
 * Supplies Retrofit from three inputs, a base URL string, a Gson instance and an OkHttpClient,
 * which are passed to NetworkModule.provideRetrofit. get forwards to provideInstance, which reads
 * all three providers on every call and keeps nothing, so any reuse of the Retrofit depends on how
 * the factory is wrapped.
 */
package com.evlatec.invite.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Of type Provider<OkHttpClient>, which the OkHttpClient factory in this package implements.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, baseUrlProvider, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Arguments are evaluated left to right, so the base URL is resolved first, then Gson, then
    // the OkHttpClient.
    return proxyProvideRetrofit(
        module, baseUrlProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, baseUrlProvider, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      NetworkModule instance, String baseUrl, Gson gson, OkHttpClient okHttpClient) {
    // If provideRetrofit returns null, the check throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(baseUrl, gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
