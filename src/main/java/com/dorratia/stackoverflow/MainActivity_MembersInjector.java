/*
 * Injects five dependencies into a MainActivity: an Otto event Bus, an SODataManager, the
 * AuthService and UserService, and a Google Analytics Tracker. The constructor, called directly or
 * through create, keeps a Provider for each one. injectMembers then calls get() on every provider
 * and writes each result straight into the matching activity field. The static inject methods set
 * one field the same way, for callers that inject fields one at a time.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<Tracker> mGATrackerProvider;

  public MainActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider, Provider<AuthService> mAuthServiceProvider,
      Provider<UserService> mUserServiceProvider, Provider<Tracker> mGATrackerProvider) {
    // Asserts run only when the JVM has assertions enabled; with them off, a null provider is
    // stored here and fails later with a NullPointerException when injectMembers calls get() on
    // it.
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider, Provider<AuthService> mAuthServiceProvider,
      Provider<UserService> mUserServiceProvider, Provider<Tracker> mGATrackerProvider) {
    return new MainActivity_MembersInjector(
        mEventBusProvider,
        mDbManagerProvider,
        mAuthServiceProvider,
        mUserServiceProvider,
        mGATrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, and get() is called again on every injection, so
    // whether two activities share one instance depends on how each provider was bound.
    instance.mEventBus = mEventBusProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * Sets only mEventBus and skips the null check that injectMembers performs.
   */
  public static void injectMEventBus(MainActivity instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMDbManager(MainActivity instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMAuthService(MainActivity instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMUserService(MainActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMGATracker(MainActivity instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
