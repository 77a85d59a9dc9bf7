/*
 * Sets the one injected API-tier field of a LinkDispatchActivity from a provider given at
 * construction. create builds the same injector as the constructor. injectMCurrentApiTier sets the
 * field without an injector and skips the null check that injectMembers makes.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkDispatchActivity_MembersInjector implements MembersInjector<LinkDispatchActivity> {
  private final Provider<StacManClient.Tier> mCurrentApiTierProvider;

  public LinkDispatchActivity_MembersInjector(Provider<StacManClient.Tier> mCurrentApiTierProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails at the
    // first get().
    assert mCurrentApiTierProvider != null;
    this.mCurrentApiTierProvider = mCurrentApiTierProvider;
  }

  public static MembersInjector<LinkDispatchActivity> create(Provider<StacManClient.Tier> mCurrentApiTierProvider) {
    return new LinkDispatchActivity_MembersInjector(mCurrentApiTierProvider);
  }

  @Override
  public void injectMembers(LinkDispatchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so a later call can store a different tier if
    // the provider is unscoped.
    instance.mCurrentApiTier = mCurrentApiTierProvider.get();
  }

  public static void injectMCurrentApiTier(LinkDispatchActivity instance, Provider<StacManClient.Tier> mCurrentApiTierProvider) {
    instance.mCurrentApiTier = mCurrentApiTierProvider.get();
  }
}
