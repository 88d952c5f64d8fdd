/*
 * Builds the SessionManager binding: get hands the module and the Context provider to
 * provideInstance, which resolves the Context and passes it to
 * AppModule.provideSessionManagerModule. The Context provider is read on each call and this class
 * keeps no instance, so whether a SessionManager is shared depends on the component that wraps the
 * factory.
 */
package com.evlatec.invite.di.module;

import android.content.Context;

import com.evlatec.invite.data.local.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionManagerModuleFactory
    implements Factory<SessionManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSessionManagerModuleFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionManager get() {
    return provideInstance(module, contextProvider);
  }

  public static SessionManager provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideSessionManagerModule(module, contextProvider.get());
  }

  public static AppModule_ProvideSessionManagerModuleFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSessionManagerModuleFactory(module, contextProvider);
  }

  public static SessionManager proxyProvideSessionManagerModule(
      AppModule instance, Context context) {
    // A null SessionManager from the module fails fast with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideSessionManagerModule(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
