/*
 * Provider for SODataManager that, on each get(), takes the Application from its provider and
 * delegates to DataModule.provideDatabaseManager. A new manager is built on every call, so any
 * sharing depends on whoever holds this factory caching the result.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDatabaseManagerFactory implements Factory<SODataManager> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideDatabaseManagerFactory(
      DataModule module, Provider<Application> applicationProvider) {
    // Assertions run only when enabled, so a null argument can otherwise pass here unnoticed.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SODataManager get() {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideDatabaseManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SODataManager> create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideDatabaseManagerFactory(module, applicationProvider);
  }

  /** Proxies {@link DataModule#provideDatabaseManager(Application)}. */
  public static SODataManager proxyProvideDatabaseManager(
      DataModule instance, Application application) {
    // Calls the module directly, for callers that already hold an Application and need no
    // provider.
    return instance.provideDatabaseManager(application);
  }
}
