/*
 * Supplies the RequestInterface by resolving a Retrofit instance and passing it to
 * NetworkModule.provideRequestInterface. get forwards to provideInstance, which reads the Retrofit
 * provider each time, so this class holds no instance of either type. By type it sits at the end
 * of this package's network chain: Context, then Cache, then OkHttpClient, then Retrofit, then
 * this interface.
 */
package com.evlatec.invite.di.module;

import com.evlatec.invite.data.remote.RequestInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRequestInterfaceFactory
    implements Factory<RequestInterface> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRequestInterfaceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RequestInterface get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RequestInterface provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideRequestInterface(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideRequestInterfaceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRequestInterfaceFactory(module, retrofitProvider);
  }

  public static RequestInterface proxyProvideRequestInterface(
      NetworkModule instance, Retrofit retrofit) {
    // A null interface from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideRequestInterface(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
