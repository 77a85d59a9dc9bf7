/*
 * Rx consumer that casts each emitted value to SOPostItem and passes it to the fragment's
 * onShowAllCommentsClick.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

final class ShowAllCommentsClickConsumer implements Consumer {
  private final QAndAFragment fragment;

  private ShowAllCommentsClickConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new ShowAllCommentsClickConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new ShowAllCommentsClickConsumer(fragment);
  }
  
  @Override
  public void accept(Object o) {
    // A value of another type throws ClassCastException here before the fragment is reached; null
    // passes the cast.
    fragment.onShowAllCommentsClick((SOPostItem) o);
  }
}
