/*
 * Fills six injected fields of a LoginActivity from providers held since construction: event bus,
 * auth and user services, data manager, analytics tracker and Prizm. create and the public
 * constructor build the same injector. injectMembers rejects a null activity, then reads each
 * provider once in a fixed order. The six static inject methods each set a single field and do no
 * null check on the activity.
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

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<UserService> mUserServiceProvider;

  /**
   * Supplies the SODataManager that ends up in the activity's mDbManager field.
   */
  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<Prizm> mPrizmProvider;

  public LoginActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    // These asserts only fire with assertions enabled; with them off, a null provider surfaces as
    // an exception at injection time.
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
    assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    return new LoginActivity_MembersInjector(
        mEventBusProvider,
        mAuthServiceProvider,
        mUserServiceProvider,
        mDbManagerProvider,
        mGATrackerProvider,
        mPrizmProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The null check comes first, so no provider is touched for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get may build its dependency on demand, so these six calls happen in this order on
    // every injection.
    instance.mEventBus = mEventBusProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mUserService = mUserServiceProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  /**
   * Calls get on each use, so repeated calls store a fresh value unless the provider is scoped.
   */
  public static void injectMEventBus(LoginActivity instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMAuthService(LoginActivity instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMUserService(LoginActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMDbManager(LoginActivity instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMGATracker(LoginActivity instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMPrizm(LoginActivity instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
