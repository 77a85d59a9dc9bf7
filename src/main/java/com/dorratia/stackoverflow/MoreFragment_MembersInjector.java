/*
 * Injects six dependencies into a MoreFragment: an Otto Bus, an SODataManager, an AuthService,
 * Android SharedPreferences, a StacManClient.Tier and a Prizm. The constructor, reached directly
 * or through create, keeps a Provider for each one. injectMembers rejects a null fragment and then
 * pulls one value from every provider into the matching field. Each static inject method sets a
 * single field from a provider the caller supplies and has no null check.
 */
package com.dorratia.stackoverflow;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<SODataManager> mDbManagerProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<SharedPreferences> mPrefsProvider;

  private final Provider<StacManClient.Tier> mApiTierProvider;

  private final Provider<Prizm> mPrizmProvider;

  public MoreFragment_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider, Provider<AuthService> mAuthServiceProvider,
      Provider<SharedPreferences> mPrefsProvider, Provider<StacManClient.Tier> mApiTierProvider,
      Provider<Prizm> mPrizmProvider) {
    // Each assert guards a provider only when assertions are enabled; otherwise a null provider is
    // accepted here and fails later, when injectMembers calls get() on it.
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mAuthServiceProvider != null;
    this.mAuthServiceProvider = mAuthServiceProvider;
    assert mPrefsProvider != null;
    this.mPrefsProvider = mPrefsProvider;
    assert mApiTierProvider != null;
    this.mApiTierProvider = mApiTierProvider;
    assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider, Provider<AuthService> mAuthServiceProvider,
      Provider<SharedPreferences> mPrefsProvider, Provider<StacManClient.Tier> mApiTierProvider,
      Provider<Prizm> mPrizmProvider) {
    return new MoreFragment_MembersInjector(
        mEventBusProvider,
        mDbManagerProvider,
        mAuthServiceProvider,
        mPrefsProvider,
        mApiTierProvider,
        mPrizmProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so injecting the same fragment again replaces all six
    // fields with fresh or shared values, depending on how each provider was bound.
    instance.mEventBus = mEventBusProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mAuthService = mAuthServiceProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    // mApiTier takes the same StacManClient.Tier type that LoginOpenIDActivity_MembersInjector
    // supplies, but through its own provider passed in by the caller.
    instance.mApiTier = mApiTierProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  public static void injectMEventBus(MoreFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMDbManager(MoreFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMAuthService(MoreFragment instance, Provider<AuthService> mAuthServiceProvider) {
    instance.mAuthService = mAuthServiceProvider.get();
  }

  public static void injectMPrefs(MoreFragment instance, Provider<SharedPreferences> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMApiTier(MoreFragment instance, Provider<StacManClient.Tier> mApiTierProvider) {
    instance.mApiTier = mApiTierProvider.get();
  }

  /**
   * Like the other static helpers, writes only mPrizm and leaves the remaining fields untouched.
   */
  public static void injectMPrizm(MoreFragment instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
