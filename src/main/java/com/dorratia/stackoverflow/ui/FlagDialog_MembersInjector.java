/*
 * Fills three fields of a FlagDialog (the questions service, the data manager and the Otto event
 * bus), each with one value taken from its stored Provider. The constructor keeps the three
 * providers, and each injectMembers call then asks every provider for a value in a fixed order.
 * The static inject methods set a single field from a provider passed in by the caller.
 */
package com.dorratia.stackoverflow.ui;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlagDialog_MembersInjector implements MembersInjector<FlagDialog> {
  private final Provider<QuestionsService> mQuestionsServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  public FlagDialog_MembersInjector(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails when get() is first called on it.
    assert mQuestionsServiceProvider != null;
    this.mQuestionsServiceProvider = mQuestionsServiceProvider;  
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;  
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<FlagDialog> create(
      Provider<QuestionsService> mQuestionsServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider) {    return new FlagDialog_MembersInjector(mQuestionsServiceProvider, mDbManagerProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(FlagDialog instance) {
    // A null dialog is rejected before any provider is asked for a value, so no get() call runs
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mQuestionsService = mQuestionsServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Unlike injectMembers, these take the provider on each call and have no null check, so a null
   * instance throws at the assignment itself.
   */
  public static void injectMQuestionsService(
      FlagDialog instance, Provider<QuestionsService> mQuestionsServiceProvider) {
    instance.mQuestionsService = mQuestionsServiceProvider.get();
  }

  public static void injectMDbManager(
      FlagDialog instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(
      FlagDialog instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
