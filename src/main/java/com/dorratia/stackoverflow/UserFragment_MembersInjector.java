/*
 * Fills the event bus, data manager and user service fields of a UserFragment from Dagger
 * providers. create wraps the three providers once. injectMembers then reads each provider a
 * single time per fragment and assigns the fields; UserFragment calls inject on its data component
 * in onCreate, before it uses any of them. The static methods each set one field from a supplied
 * provider.
 */
package com.dorratia.stackoverflow;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final Provider<Bus> mEventBusProvider;
  private final Provider<SODataManager> mDbManagerProvider;
  private final Provider<UserService> mUserServiceProvider;

  public UserFragment_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider is accepted here
    // and only fails at get in injectMembers.
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<UserFragment> create(
      Provider<Bus> mEventBusProvider,
      Provider<SODataManager> mDbManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    return new UserFragment_MembersInjector(
        mEventBusProvider, mDbManagerProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // A null fragment fails here with a message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
    instance.mDbManager = mDbManagerProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMEventBus(UserFragment instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * There is no null check on instance: a null fragment throws at the field write, after the
   * provider's get has already run.
   */
  public static void injectMDbManager(
      UserFragment instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMUserService(
      UserFragment instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }
}
