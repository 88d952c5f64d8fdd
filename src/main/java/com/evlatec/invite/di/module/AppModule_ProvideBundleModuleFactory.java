/*
 * Supplies a Bundle by calling AppModule.provideBundleModule each time get or provideInstance
 * runs; the module is the only input and nothing is cached here.
 */
package com.evlatec.invite.di.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBundleModuleFactory implements Factory<Bundle> {
  private final AppModule module;

  public AppModule_ProvideBundleModuleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bundle get() {
    return provideInstance(module);
  }

  public static Bundle provideInstance(AppModule module) {
    return proxyProvideBundleModule(module);
  }

  public static AppModule_ProvideBundleModuleFactory create(AppModule module) {
    return new AppModule_ProvideBundleModuleFactory(module);
  }

  public static Bundle proxyProvideBundleModule(AppModule instance) {
    // A null Bundle from the module is rejected with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.provideBundleModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
