/*
 * Builds the UserService binding: each get pulls two Retrofit instances and a tier from their
 * providers and hands all three to AppModule.provideUserService. A null result throws instead of
 * being returned.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Has the same type as retrofitProvider, so only the constructor argument order tells the two
   * apart. Swapping them at the create call would compile but hand the module the wrong Retrofit
   * in each slot.
   */
  private final Provider<Retrofit> devRetrofitProvider;

  private final Provider<StacManClient.Tier> tierProvider;

  public AppModule_ProvideUserServiceFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert devRetrofitProvider != null;
    this.devRetrofitProvider = devRetrofitProvider;
    assert tierProvider != null;
    this.tierProvider = tierProvider;
  }

  /**
   * Calls all three providers before the module runs, so both Retrofit instances and the tier are
   * resolved on every get, whatever the module then does with them.
   */
  @Override
  public UserService get() {
    return Preconditions.checkNotNull(
        module.provideUserService(
            retrofitProvider.get(), devRetrofitProvider.get(), tierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    return new AppModule_ProvideUserServiceFactory(
        module, retrofitProvider, devRetrofitProvider, tierProvider);
  }

  /** Proxies {@link AppModule#provideUserService(Retrofit, Retrofit, StacManClient.Tier)}. */
  public static UserService proxyProvideUserService(
      AppModule instance,
      Retrofit retrofit,
      Retrofit devRetrofit,
      StacManClient.Tier tier) {
    // Skips the null check that get applies, passing the module's result through unchanged.
    return instance.provideUserService(retrofit, devRetrofit, tier);
  }
}
