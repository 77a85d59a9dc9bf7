/*
 * Adapts AppModule.provideAuthService to Dagger's Factory interface. The factory keeps the module
 * and three providers. Each get() pulls both Retrofit instances and the tier from those providers,
 * delegates to the module, and rejects a null result. The static create and proxy methods build
 * the factory or call the module method directly.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> devRetrofitProvider;

  private final Provider<StacManClient.Tier> tierProvider;

  public AppModule_ProvideAuthServiceFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    // These asserts fire only when assertions are enabled. Otherwise a null argument is stored,
    // and the failure shows up later when get() dereferences it.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert devRetrofitProvider != null;
    this.devRetrofitProvider = devRetrofitProvider;
    assert tierProvider != null;
    this.tierProvider = tierProvider;
  }

  @Override
  public AuthService get() {
    // Both Retrofit providers are invoked on every call, even though the module uses only one of
    // them. checkNotNull throws with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAuthService(
            retrofitProvider.get(), devRetrofitProvider.get(), tierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthService> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    return new AppModule_ProvideAuthServiceFactory(
        module, retrofitProvider, devRetrofitProvider, tierProvider);
  }

  /** Proxies {@link AppModule#provideAuthService(Retrofit, Retrofit, StacManClient.Tier)}. */
  public static AuthService proxyProvideAuthService(
      AppModule instance, Retrofit retrofit, Retrofit devRetrofit, StacManClient.Tier tier) {
    return instance.provideAuthService(retrofit, devRetrofit, tier);
  }
}
