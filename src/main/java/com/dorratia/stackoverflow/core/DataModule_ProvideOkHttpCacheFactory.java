package com.dorratia.stackoverflow.core;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class DataModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpCacheFactory(
      DataModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  /** Proxies {@link DataModule#provideOkHttpCache(Application)}. */
  public static Cache proxyProvideOkHttpCache(DataModule instance, Application application) {
    return instance.provideOkHttpCache(application);
  }
}
