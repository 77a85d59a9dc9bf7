/*
 * Sets the four service fields of a DraftFragment (user service, data manager, event bus,
 * analytics tracker), each from its own Provider, either all at once through injectMembers or one
 * at a time through the static helpers.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DraftFragment_MembersInjector implements MembersInjector<DraftFragment> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  public DraftFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    // These checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException when its get() is called during
    // injection.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  /**
   * Static factory that does the same as the constructor, so callers can hold the result as the
   * plain MembersInjector interface.
   */
  public static MembersInjector<DraftFragment> create(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    return new DraftFragment_MembersInjector(
        mUserServiceProvider, mDbManagerProvider, mEventBusProvider, mGATrackerProvider);
  }

  @Override
  public void injectMembers(DraftFragment instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if a later get() throws, the earlier fields stay assigned
    // and the rest keep their old values.
    instance.mUserService = mUserServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * The static helpers set one field without touching the others and, unlike injectMembers, do no
   * null check on the instance.
   */
  public static void injectMUserService(
      DraftFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMDbManager(
      DraftFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(DraftFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(DraftFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
