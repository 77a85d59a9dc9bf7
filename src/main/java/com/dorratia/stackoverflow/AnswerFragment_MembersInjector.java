/*
 * Fills six service fields of an answer fragment from Provider objects given at construction.
 * create simply wraps the constructor. injectMembers calls get() on each provider in a fixed order
 * and writes the results straight into the fragment, and the static inject methods do the same for
 * one field at a time. Each provider is asked again on every injection, so whether fragments share
 * an instance depends on the provider, not on this class.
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

public final class AnswerFragment_MembersInjector implements MembersInjector<AnswerFragment> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<QuestionsService> mQuestionsServiceProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<Prizm> mPrizmProvider;

  public AnswerFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // the failure shows up later as a NullPointerException from get() in injectMembers.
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

  public static MembersInjector<AnswerFragment> create(
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    return new AnswerFragment_MembersInjector(
        mUserServiceProvider,
        mDbManagerProvider,
        mQuestionsServiceProvider,
        mEventBusProvider,
        mGATrackerProvider,
        mPrizmProvider);
  }

  @Override
  public void injectMembers(AnswerFragment instance) {
    // This explicit check gives a clearer message than the NullPointerException the first field
    // write would throw anyway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if one provider's get() throws, the fields above it are
    // already set and those below keep their previous values.
    instance.mUserService = mUserServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check instance for null, so a null
   * instance fails with a plain NullPointerException on the field write.
   */
  public static void injectMUserService(
      AnswerFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMDbManager(
      AnswerFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMQuestionsService(
      AnswerFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMEventBus(
      AnswerFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      AnswerFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMPrizm(AnswerFragment instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
