/*
 * Fills RecentQuestionsFragment's sibling RegisterActivity with its three injected fields, the
 * event bus, the analytics tracker and mPrizm, using providers held from construction.
 * injectMembers calls get() on each provider every time it runs and assigns the results in field
 * order. The static inject methods set single fields for callers that inject one field at a time.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.core.Prizm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<Tracker> mGATrackerProvider;

  private final Provider<Prizm> mPrizmProvider;

  /**
   * The null checks are assertions, so they are active only when assertions are enabled; otherwise
   * a null provider fails on first use.
   */
  public RegisterActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {  assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;  assert mGATrackerProvider != null;
    this.mGATrackerProvider = mGATrackerProvider;  assert mPrizmProvider != null;
    this.mPrizmProvider = mPrizmProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<Tracker> mGATrackerProvider,
      Provider<Prizm> mPrizmProvider) {
    return new RegisterActivity_MembersInjector(
        mEventBusProvider, mGATrackerProvider, mPrizmProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
    instance.mGATracker = mGATrackerProvider.get();
    instance.mPrizm = mPrizmProvider.get();
  }

  /**
   * Sets only the event bus and leaves the tracker and mPrizm untouched.
   */
  public static void injectMEventBus(
      RegisterActivity instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMGATracker(
      RegisterActivity instance, Provider<Tracker> mGATrackerProvider) {
    instance.mGATracker = mGATrackerProvider.get();
  }

  public static void injectMPrizm(
      RegisterActivity instance, Provider<Prizm> mPrizmProvider) {
    instance.mPrizm = mPrizmProvider.get();
  }
}
