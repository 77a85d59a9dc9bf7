/*
 * Dagger factory that builds the FontCache on each get by calling StyleModule.provideFontCache
 * with the Application from its provider. Scoping the result as a singleton is left to whatever
 * wraps this factory.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StyleModule_ProvideFontCacheFactory implements Factory<FontCache>{
  private final StyleModule module;
  private final Provider<Application> appProvider;

  public StyleModule_ProvideFontCacheFactory(StyleModule module, Provider<Application> appProvider) {
    // These asserts run only when assertions are enabled, so otherwise null arguments pass
    // through.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override public FontCache get() {
    // A null result throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(module.provideFontCache(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FontCache> create(StyleModule module, Provider<Application> appProvider) {
    return new StyleModule_ProvideFontCacheFactory(module, appProvider);
  }

  /** Proxies {@link StyleModule#provideFontCache(Application)}. */
  public static FontCache proxyProvideFontCache(StyleModule instance, Application app) {
    // Calls the module method directly, without a provider or a null check.
    return instance.provideFontCache(app);
  }
}
