/*
 * Fills the adapter's injected typeface field from a Typeface provider, calling get on the
 * provider for each injection.
 */
package com.dorratia.stackoverflow.ui;

import android.graphics.Typeface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementsListAdapter_MembersInjector implements MembersInjector<AchievementsListAdapter> {
  private final Provider<Typeface> mRobotoMediumProvider;

  public AchievementsListAdapter_MembersInjector(Provider<Typeface> mRobotoMediumProvider) {  
    assert mRobotoMediumProvider != null;
    this.mRobotoMediumProvider = mRobotoMediumProvider;
  }

  public static MembersInjector<AchievementsListAdapter> create(Provider<Typeface> mRobotoMediumProvider) {  
      return new AchievementsListAdapter_MembersInjector(mRobotoMediumProvider);
  }

  @Override
  public void injectMembers(AchievementsListAdapter instance) {  
    // A null target is rejected with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRobotoMedium = mRobotoMediumProvider.get();
  }
  
  public static void injectMRobotoMedium(AchievementsListAdapter instance, Provider<Typeface> mRobotoMediumProvider) {
    instance.mRobotoMedium = mRobotoMediumProvider.get();
  }

}
