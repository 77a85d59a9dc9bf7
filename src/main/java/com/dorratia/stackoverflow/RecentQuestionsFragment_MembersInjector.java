/*
 * Fills the four injected fields of RecentQuestionsFragment from providers supplied at
 * construction. injectMembers calls get() on every provider each time it runs, so whether
 * instances are shared depends on how each provider is scoped. The static inject methods each set
 * one field the same way. The direct assignments need the fragment's fields to be non-private.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentQuestionsFragment_MembersInjector implements MembersInjector<RecentQuestionsFragment> {
  private final Provider<QuestionsService> mQuestionsServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  /**
   * The assertions run only when assertions are enabled. Without them, a null provider is accepted
   * here and fails later with a NullPointerException on the first injectMembers call.
   */
  public RecentQuestionsFragment_MembersInjector(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {  assert mQuestionsServiceProvider != null;
    this.mQuestionsServiceProvider = mQuestionsServiceProvider;  assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;  assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;  assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  public static MembersInjector<RecentQuestionsFragment> create(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    return new RecentQuestionsFragment_MembersInjector(
        mQuestionsServiceProvider, mDbManagerProvider, mEventBusProvider, mGATrackerProvider);
  }

  @Override
  public void injectMembers(RecentQuestionsFragment instance) {
    // A null target is rejected before any provider is called, so no provider's get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * Sets only the question service; the other fields are left as they are.
   */
  public static void injectMQuestionsService(
      RecentQuestionsFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMDbManager(
      RecentQuestionsFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(
      RecentQuestionsFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      RecentQuestionsFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
