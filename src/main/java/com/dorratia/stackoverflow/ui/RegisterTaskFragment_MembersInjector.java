/*
 * Supplies a RegisterTaskFragment with its StacManClient by pulling a value from the given
 * Provider and assigning it straight to the fragment's field. Injectors come from create and are
 * applied to an already built fragment through injectMembers, while the static injectStacManClient
 * does the same assignment without an injector instance.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterTaskFragment_MembersInjector implements MembersInjector<RegisterTaskFragment> {
  private final Provider<StacManClient> stacManClientProvider;

  public RegisterTaskFragment_MembersInjector(Provider<StacManClient> stacManClientProvider) {  
    // The assert runs only when assertions are enabled, so with them off a null provider is stored
    // and fails later, on the first injection.
    assert stacManClientProvider != null;
    this.stacManClientProvider = stacManClientProvider;
  }

  public static MembersInjector<RegisterTaskFragment> create(Provider<StacManClient> stacManClientProvider) {  
    return new RegisterTaskFragment_MembersInjector(stacManClientProvider);
  }

  @Override
  public void injectMembers(RegisterTaskFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one client depends on how the
    // provider scopes its values.
    instance.stacManClient = stacManClientProvider.get();
  }

  public static void injectStacManClient(RegisterTaskFragment instance, Provider<StacManClient> stacManClientProvider) {  
    instance.stacManClient = stacManClientProvider.get();
  }
}
