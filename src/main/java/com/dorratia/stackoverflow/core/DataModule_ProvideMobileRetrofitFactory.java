package com.dorratia.stackoverflow.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataModule_ProvideMobileRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideMobileRetrofitFactory(
      DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideMobileRetrofit(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideMobileRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /** Proxies {@link DataModule#provideMobileRetrofit(Gson, OkHttpClient)}. */
  public static Retrofit proxyProvideMobileRetrofit(
      DataModule instance, Gson gson, OkHttpClient okHttpClient) {
    return instance.provideMobileRetrofit(gson, okHttpClient);
  }
}
