/*
 * Adapts AppModule.provideStacManClient to Dagger's Factory interface by pairing the module with a
 * tier provider. get() resolves the tier, asks the module for a client and throws if it gets null.
 * The static helpers build the factory or call the module method directly.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStacManClientFactory implements Factory<StacManClient> {
  private final AppModule module;

  private final Provider<StacManClient.Tier> tierProvider;

  public AppModule_ProvideStacManClientFactory(
      AppModule module, Provider<StacManClient.Tier> tierProvider) {
    assert module != null;
    this.module = module;
    assert tierProvider != null;
    this.tierProvider = tierProvider;
  }

  @Override
  public StacManClient get() {
    // Each get() yields a new client, with the tier fetched from its provider at call time.
    return Preconditions.checkNotNull(
        module.provideStacManClient(tierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StacManClient> create(
      AppModule module, Provider<StacManClient.Tier> tierProvider) {
    return new AppModule_ProvideStacManClientFactory(module, tierProvider);
  }

  /** Proxies {@link AppModule#provideStacManClient(StacManClient.Tier)}. */
  public static StacManClient proxyProvideStacManClient(
      AppModule instance, StacManClient.Tier tier) {
    return instance.provideStacManClient(tier);
  }
}
