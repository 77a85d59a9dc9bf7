/*
 * Adapts AppModule.provideQuestionsService to Dagger's Factory interface. The factory keeps the
 * module plus providers for the two Retrofit instances and the tier. Each get() resolves all
 * three, lets the module pick the Retrofit matching the tier, and rejects a null service. create
 * builds the factory, and the proxy method calls the module directly with values the caller
 * supplies.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideQuestionsServiceFactory
    implements Factory<QuestionsService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> devRetrofitProvider;

  private final Provider<StacManClient.Tier> tierProvider;

  public AppModule_ProvideQuestionsServiceFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    // These asserts fire only when assertions are enabled. Without them, a null argument is stored
    // and fails later inside get().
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
  public QuestionsService get() {
    // Both Retrofit providers are resolved on every call, even though the module uses only one of
    // them. A null from the module raises an exception that carries the message below.
    return Preconditions.checkNotNull(
        module.provideQuestionsService(
            retrofitProvider.get(), devRetrofitProvider.get(), tierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionsService> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> devRetrofitProvider,
      Provider<StacManClient.Tier> tierProvider) {
    return new AppModule_ProvideQuestionsServiceFactory(
        module, retrofitProvider, devRetrofitProvider, tierProvider);
  }

  /**
   * Proxies {@link AppModule#provideQuestionsService(Retrofit, Retrofit, StacManClient.Tier)}.
   */
  public static QuestionsService proxyProvideQuestionsService(
      AppModule instance, Retrofit retrofit, Retrofit devRetrofit, StacManClient.Tier tier) {
    return instance.provideQuestionsService(retrofit, devRetrofit, tier);
  }
}
