/*
 * Sets the apiTier field of a LoginOpenIDActivity from a Dagger Provider, either through a
 * MembersInjector built by create or through the static injectApiTier helper, which calls get() on
 * the provider each time it runs.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginOpenIDActivity_MembersInjector implements MembersInjector<LoginOpenIDActivity> {
  private final Provider<StacManClient.Tier> apiTierProvider;

  public LoginOpenIDActivity_MembersInjector(Provider<StacManClient.Tier> apiTierProvider) {
    assert apiTierProvider != null;
    this.apiTierProvider = apiTierProvider;
  }

  public static MembersInjector<LoginOpenIDActivity> create(Provider<StacManClient.Tier> apiTierProvider) {
    return new LoginOpenIDActivity_MembersInjector(apiTierProvider);
  }

  @Override
  public void injectMembers(LoginOpenIDActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiTier = apiTierProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance ends in a plain
   * NullPointerException without the descriptive message.
   */
  public static void injectApiTier(LoginOpenIDActivity instance, Provider<StacManClient.Tier> apiTierProvider) {
    instance.apiTier = apiTierProvider.get();
  }
}
