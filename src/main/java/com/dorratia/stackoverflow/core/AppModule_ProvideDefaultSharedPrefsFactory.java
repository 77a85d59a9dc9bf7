package com.dorratia.stackoverflow.core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDefaultSharedPrefsFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideDefaultSharedPrefsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideDefaultSharedPrefs(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvideDefaultSharedPrefsFactory(module);
  }

  /** Proxies {@link AppModule#provideDefaultSharedPrefs()}. */
  public static SharedPreferences proxyProvideDefaultSharedPrefs(AppModule instance) {
    return instance.provideDefaultSharedPrefs();
  }
}
