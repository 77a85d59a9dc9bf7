/*
 * Fills the span's event bus field from a Bus provider when the span's constructor requests
 * injection. The instance method rejects a null target with a NullPointerException, while the
 * static helper sets the field on the given instance directly.
 */
package com.dorratia.stackoverflow.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClickableQuestionSpan_MembersInjector implements MembersInjector<ClickableQuestionSpan> {
  private final Provider<Bus> mEventBusProvider;

  public ClickableQuestionSpan_MembersInjector(Provider<Bus> mEventBusProvider) {  
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<ClickableQuestionSpan> create(Provider<Bus> mEventBusProvider) {  
      return new ClickableQuestionSpan_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(ClickableQuestionSpan instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
  }
  
  public static void injectMEventBus(ClickableQuestionSpan instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

}
