/*
 * Adapts AppModule.providePrizm to Dagger's Factory interface by pairing the module with a tier
 * provider. get() resolves the tier, passes it to the module and rejects a null result. The static
 * helpers build the factory or call the module method directly.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePrizmFactory implements Factory<Prizm> {
  private final AppModule module;

  private final Provider<StacManClient.Tier> tierProvider;

  public AppModule_ProvidePrizmFactory(
      AppModule module, Provider<StacManClient.Tier> tierProvider) {
    assert module != null;
    this.module = module;
    assert tierProvider != null;
    this.tierProvider = tierProvider;
  }

  @Override
  public Prizm get() {
    // The tier is fetched on each get(), so the Prizm is built for whatever tier that provider
    // yields at that moment.
    return Preconditions.checkNotNull(
        module.providePrizm(tierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Prizm> create(AppModule module, Provider<StacManClient.Tier> tierProvider) {
    return new AppModule_ProvidePrizmFactory(module, tierProvider);
  }

  /** Proxies {@link AppModule#providePrizm(StacManClient.Tier)}. */
  public static Prizm proxyProvidePrizm(AppModule instance, StacManClient.Tier tier) {
    return instance.providePrizm(tier);
  }
}
