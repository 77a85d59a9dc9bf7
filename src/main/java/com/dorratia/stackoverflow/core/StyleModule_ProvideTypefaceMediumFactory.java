package com.dorratia.stackoverflow.core;

import android.graphics.Typeface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StyleModule_ProvideTypefaceMediumFactory implements Factory<Typeface> {
  private final StyleModule module;

  private final Provider<FontCache> cacheProvider;

  public StyleModule_ProvideTypefaceMediumFactory(
      StyleModule module, Provider<FontCache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Typeface get() {
    return Preconditions.checkNotNull(
        module.provideTypefaceMedium(cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Typeface> create(StyleModule module, Provider<FontCache> cacheProvider) {
    return new StyleModule_ProvideTypefaceMediumFactory(module, cacheProvider);
  }

  /** Proxies {@link StyleModule#provideTypefaceMedium(FontCache)}. */
  public static Typeface proxyProvideTypefaceMedium(StyleModule instance, FontCache cache) {
    return instance.provideTypefaceMedium(cache);
  }
}
