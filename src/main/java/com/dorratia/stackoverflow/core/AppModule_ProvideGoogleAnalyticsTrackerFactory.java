/*
 * Adapts AppModule.provideGoogleAnalyticsTracker to Dagger's Factory interface. get() calls the
 * module on every invocation and throws if it returns null. The static helpers build the factory
 * or call the module method directly.
 */
package com.dorratia.stackoverflow.core;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGoogleAnalyticsTrackerFactory implements Factory<Tracker> {
  private final AppModule module;

  public AppModule_ProvideGoogleAnalyticsTrackerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {
    // Nothing is cached here, so each get() asks the module for a tracker again.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalyticsTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(AppModule module) {
    return new AppModule_ProvideGoogleAnalyticsTrackerFactory(module);
  }

  /** Proxies {@link AppModule#provideGoogleAnalyticsTracker()}. */
  public static Tracker proxyProvideGoogleAnalyticsTracker(AppModule instance) {
    return instance.provideGoogleAnalyticsTracker();
  }
}
