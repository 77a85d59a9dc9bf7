/*
 * Supplies an ask fragment with its six dependencies, taken from Provider objects held in final
 * fields. The constructor stores the providers, and create is a static shortcut to it.
 * injectMembers pulls one value from each provider and writes it into the matching fragment field,
 * and the static inject methods each do that for a single field. Providers are queried on every
 * call, so injecting two fragments may or may not yield shared objects, depending on what each
 * provider returns.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AskFragment_MembersInjector implements MembersInjector<AskFragment> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<QuestionsService> mQuestionsServiceProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<Prizm> mPrizmProvider;

  public AskFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    // With assertions off these checks are skipped, and a null provider only fails when get() is
    // first called on it.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mQuestionsServiceProvider != null;
    this.mQuestionsServiceProvider = mQuestionsServiceProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
    assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<AskFragment> create(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    return new AskFragment_MembersInjector(
        mUserServiceProvider,
        mDbManagerProvider,
        mQuestionsServiceProvider,
        mEventBusProvider,
        mGATrackerProvider,
        mPrizmProvider);
  }

  @Override
  public void injectMembers(AskFragment instance) {
    // Rejecting null up front names the problem before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only on failure: an exception from one get() leaves the later fields
    // untouched.
    instance.mUserService = mUserServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  /**
   * There is no null check on instance here, so passing null throws NullPointerException at the
   * assignment, after get() has already run.
   */
  public static void injectMUserService(
      AskFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMDbManager(
      AskFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMQuestionsService(
      AskFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMEventBus(AskFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(AskFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMPrizm(AskFragment instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
