/*
 * Adapts AppModule.providePostCache to Dagger's Factory interface. The static helpers create the
 * factory or call the module directly.
 */
package com.dorratia.stackoverflow.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePostCacheFactory implements Factory<PostCache> {
  private final AppModule module;

  public AppModule_ProvidePostCacheFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PostCache get() {
    // Each call has the module build a new PostCache from the app, and a null result is turned
    // into an exception.
    return Preconditions.checkNotNull(
        module.providePostCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostCache> create(AppModule module) {
    return new AppModule_ProvidePostCacheFactory(module);
  }

  /** Proxies {@link AppModule#providePostCache()}. */
  public static PostCache proxyProvidePostCache(AppModule instance) {
    return instance.providePostCache();
  }
}
