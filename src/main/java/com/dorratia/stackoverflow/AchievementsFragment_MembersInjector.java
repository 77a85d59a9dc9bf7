/*
 * Fills the five injected fields of an AchievementsFragment from providers supplied at
 * construction. create wraps the constructor. injectMembers sets every field, calling each
 * provider once per call, while the static inject methods each set one field from a provider
 * passed in directly.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementsFragment_MembersInjector implements MembersInjector<AchievementsFragment> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  public AchievementsFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  public static MembersInjector<AchievementsFragment> create(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    return new AchievementsFragment_MembersInjector(
        mUserServiceProvider, mAuthServiceProvider, mDbManagerProvider, mEventBusProvider, mGATrackerProvider);
  }

  @Override
  public void injectMembers(AchievementsFragment instance) {
    // A null fragment is rejected up front with an explicit message, before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a new or a shared instance depends on how each provider is bound.
    instance.mUserService = mUserServiceProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * No null check here, so a null instance throws NullPointerException on the field write.
   */
  public static void injectMUserService(AchievementsFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMAuthService(AchievementsFragment instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMDbManager(AchievementsFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(AchievementsFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(AchievementsFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
