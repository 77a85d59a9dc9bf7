/*
 * Fills the two injected fields of a JobsFragment, the HTTP client and the event bus, from
 * providers supplied at construction. injectMembers calls get on each provider every time it runs,
 * so whether instances are shared depends on how each provider is scoped. The static inject
 * methods each set one field on their own and do no null check on the fragment.
 */
package com.dorratia.stackoverflow;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class JobsFragment_MembersInjector implements MembersInjector<JobsFragment> {
  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<Bus> mEventBusProvider;

  public JobsFragment_MembersInjector(Provider<OkHttpClient> mOkHttpClientProvider, Provider<Bus> mEventBusProvider) {
    // Assertions only run when they are enabled; with them off, a null provider is stored and
    // fails later at get().
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<JobsFragment> create(Provider<OkHttpClient> mOkHttpClientProvider, Provider<Bus> mEventBusProvider) {
    return new JobsFragment_MembersInjector(mOkHttpClientProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(JobsFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOkHttpClient = mOkHttpClientProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMOkHttpClient(JobsFragment instance, Provider<OkHttpClient> mOkHttpClientProvider) {
    instance.mOkHttpClient = mOkHttpClientProvider.get();
  }

  public static void injectMEventBus(JobsFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
