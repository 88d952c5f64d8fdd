/*
 * Turns the AppController into the Context binding by passing it to AppModule.provideApplication.
 * get forwards to the static provideInstance, which pulls the AppController from its provider on
 * each call, and nothing is cached in this class. create builds the factory from the module and
 * the provider.
 */
package com.evlatec.invite.di.module;

import android.content.Context;

import com.evlatec.invite.AppController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<AppController> appProvider;

  public AppModule_ProvideApplicationFactory(
      AppModule module, Provider<AppController> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, appProvider);
  }

  public static Context provideInstance(
      AppModule module, Provider<AppController> appProvider) {
    return proxyProvideApplication(module, appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(
      AppModule module, Provider<AppController> appProvider) {
    return new AppModule_ProvideApplicationFactory(module, appProvider);
  }

  public static Context proxyProvideApplication(AppModule instance, AppController app) {
    // checkNotNull throws a NullPointerException carrying this message if provideApplication
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideApplication(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
