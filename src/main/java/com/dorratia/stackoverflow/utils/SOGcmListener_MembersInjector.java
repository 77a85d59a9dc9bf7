/*
 * Fills SOGcmListener's two injected fields, mDbManager and mPrefs, from the providers given at
 * construction.
 */
package com.dorratia.stackoverflow.utils;

import android.content.SharedPreferences;

import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SOGcmListener_MembersInjector implements MembersInjector<SOGcmListener> {
  private final Provider<SODataManager> mDbManagerProvider;
  private final Provider<SharedPreferences> mPrefsProvider;

  public SOGcmListener_MembersInjector(Provider<SODataManager> mDbManagerProvider, Provider<SharedPreferences> mPrefsProvider) {  
    // These asserts only check for null when assertions are enabled on the JVM.
    assert mDbManagerProvider != null;
    this.mDbManagerProvider = mDbManagerProvider;
    assert mPrefsProvider != null;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<SOGcmListener> create(Provider<SODataManager> mDbManagerProvider, Provider<SharedPreferences> mPrefsProvider) {  
      return new SOGcmListener_MembersInjector(mDbManagerProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(SOGcmListener instance) {  
    // A null instance fails loudly here instead of later on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDbManager = mDbManagerProvider.get();
    instance.mPrefs = mPrefsProvider.get();

  }

  /**
   * Sets just one field and has no null check on the instance, unlike injectMembers.
   */
  public static void injectMDbManager(SOGcmListener instance, Provider<SODataManager> mDbManagerProvider) {
    instance.mDbManager = mDbManagerProvider.get();
  }

  public static void injectMPrefs(SOGcmListener instance, Provider<SharedPreferences> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
