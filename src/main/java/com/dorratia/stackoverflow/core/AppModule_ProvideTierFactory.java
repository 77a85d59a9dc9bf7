/*
 * Supplies the StacManClient tier to the dependency graph by taking SharedPreferences from its
 * provider and passing them to AppModule.provideTier on each get call.
 */
package com.dorratia.stackoverflow.core;

import android.content.SharedPreferences;

import com.dorratia.stacman.StacManClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTierFactory implements Factory<StacManClient.Tier> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideTierFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Reads the preferences and asks the module again on every call, and keeps nothing itself. Any
   * reuse of one tier comes from whatever provider wraps this factory. A null tier throws
   * NullPointerException with the message below.
   */
  @Override
  public StacManClient.Tier get() {
    return Preconditions.checkNotNull(
        module.provideTier(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StacManClient.Tier> create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideTierFactory(module, prefsProvider);
  }

  /** Proxies {@link AppModule#provideTier(SharedPreferences)}. */
  public static StacManClient.Tier proxyProvideTier(
      AppModule instance, SharedPreferences prefs) {
    // Calls the module directly, so unlike get it does not reject a null tier.
    return instance.provideTier(prefs);
  }
}
