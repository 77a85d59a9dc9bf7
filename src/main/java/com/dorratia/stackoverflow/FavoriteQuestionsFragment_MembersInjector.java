/*
 * Fills five dependency fields of a FavoriteQuestionsFragment from providers held by the injector.
 * The static create method only wraps its arguments in a new instance. injectMembers then asks
 * each stored provider for one value and assigns it directly to the matching fragment field, so
 * those fields must be reachable from this package. The static inject methods do the same for a
 * single field, using a provider passed in rather than a stored one.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteQuestionsFragment_MembersInjector
    implements MembersInjector<FavoriteQuestionsFragment> {
  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<QuestionsService> mQuestionsServiceProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  public FavoriteQuestionsFragment_MembersInjector(
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored
    // silently and fails later with a NullPointerException at get() during injection.
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mQuestionsServiceProvider != null;
    this.mQuestionsServiceProvider = mQuestionsServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  public static MembersInjector<FavoriteQuestionsFragment> create(
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    return new FavoriteQuestionsFragment_MembersInjector(
        mDbManagerProvider,
        mQuestionsServiceProvider,
        mUserServiceProvider,
        mEventBusProvider,
        mGATrackerProvider);
  }

  @Override
  public void injectMembers(FavoriteQuestionsFragment instance) {
    // Checking first gives a clear message and stops before any field is assigned, so a null
    // argument never leaves a fragment half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether two fragments share one object depends
    // on each provider, not on this class.
    instance.mDbManager = mDbManagerProvider.get();
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * No null check is made on instance here, so a null fragment fails at the assignment with a
   * plain NullPointerException.
   */
  public static void injectMDbManager(
      FavoriteQuestionsFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMQuestionsService(
      FavoriteQuestionsFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMUserService(
      FavoriteQuestionsFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMEventBus(
      FavoriteQuestionsFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      FavoriteQuestionsFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
