/*
 * Fills the three injected fields of a TagSearchFragment from Dagger providers. A component builds
 * one instance through create, then calls injectMembers for each fragment, which reads every
 * provider once and assigns the question service, event bus and analytics tracker. The static
 * per-field methods set a single field from a supplied provider and skip the null check on the
 * fragment.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagSearchFragment_MembersInjector implements MembersInjector<TagSearchFragment> {
  private final Provider<QuestionsService> mQuestionsServiceProvider;
  private final Provider<Bus> mEventBusProvider;
  private final Provider<Tracker> mGATrackerProvider;

  public TagSearchFragment_MembersInjector(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    // These asserts only run when the JVM has assertions enabled; without them a null provider is
    // stored here and only fails once injectMembers calls get on it.
    assert mQuestionsServiceProvider != null;
    this.mQuestionsServiceProvider = mQuestionsServiceProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
  }

  public static MembersInjector<TagSearchFragment> create(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider) {
    return new TagSearchFragment_MembersInjector(
        mQuestionsServiceProvider, mEventBusProvider, mGATrackerProvider);
  }

  @Override
  public void injectMembers(TagSearchFragment instance) {
    // A null fragment fails here with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
  }

  /**
   * There is no check on instance here: a null fragment throws NullPointerException at the field
   * write, after the provider's get has already run.
   */
  public static void injectMQuestionsService(
      TagSearchFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMEventBus(TagSearchFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      TagSearchFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }
}
