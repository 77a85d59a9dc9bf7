/*
 * Injects a SettingsActivity's four dependency fields from Dagger providers. The constructor or
 * create stores one Provider per field. injectMembers then calls get on each provider in turn and
 * assigns the result to the matching field, which must be visible from this package. The static
 * inject methods set a single field from a given provider, for callers that need only one.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<Prizm> mPrizmProvider;

  public SettingsActivity_MembersInjector(
      Provider<Tracker> mGATrackerProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<Prizm> mPrizmProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later when get is called.
    assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<Tracker> mGATrackerProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<Prizm> mPrizmProvider) {
    return new SettingsActivity_MembersInjector(
        mGATrackerProvider, mDbManagerProvider, mAuthServiceProvider, mPrizmProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a shared or a fresh object is decided by the provider's binding,
    // not by this class.
    instance.mGATracker = mGATrackerProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  public static void injectMGATracker(
      SettingsActivity instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMDbManager(
      SettingsActivity instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMAuthService(
      SettingsActivity instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMPrizm(
      SettingsActivity instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
