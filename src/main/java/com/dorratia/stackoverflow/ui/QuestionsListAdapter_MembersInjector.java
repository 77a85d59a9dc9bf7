/*
 * Fills QuestionsListAdapter's event bus and data manager fields from two providers. injectMembers
 * takes one value from each provider per call and rejects a null adapter with
 * NullPointerException, while the two static methods each set a single field without that check.
 * The constructor's null checks are Java asserts, so they run only when assertions are enabled.
 */
package com.dorratia.stackoverflow.ui;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionsListAdapter_MembersInjector implements MembersInjector<QuestionsListAdapter> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  public QuestionsListAdapter_MembersInjector(
      Provider<Bus> mEventBusProvider, Provider<SODataManager> mDbManagerProvider) {
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
  }

  public static MembersInjector<QuestionsListAdapter> create(
      Provider<Bus> mEventBusProvider, Provider<SODataManager> mDbManagerProvider) {
    return new QuestionsListAdapter_MembersInjector(mEventBusProvider, mDbManagerProvider);
  }

  @Override
  public void injectMembers(QuestionsListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether the same instance comes back depends on how the
    // provider is scoped.
    instance.mEventBus = mEventBusProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(
      QuestionsListAdapter instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMDbManager(
      QuestionsListAdapter instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }
}
