/*
 * Fills the six @Inject fields of an InboxFragment from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers calls get on each provider and assigns the
 * result, so each injection takes whatever instance that provider's scope hands out. Each static
 * inject method sets a single field from the provider passed to it.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxFragment_MembersInjector implements MembersInjector<InboxFragment> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<Prizm> mPrizmProvider;

  public InboxFragment_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, at get.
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
    assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<InboxFragment> create(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    return new InboxFragment_MembersInjector(
        mUserServiceProvider,
        mAuthServiceProvider,
        mDbManagerProvider,
        mEventBusProvider,
        mGATrackerProvider,
        mPrizmProvider);
  }

  @Override
  public void injectMembers(InboxFragment instance) {
    // A null fragment fails here with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields after it stay unset.
    instance.mUserService = mUserServiceProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check on the fragment.
   */
  public static void injectMUserService(
      InboxFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMAuthService(
      InboxFragment instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMDbManager(
      InboxFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMEventBus(InboxFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      InboxFragment instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMPrizm(InboxFragment instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
