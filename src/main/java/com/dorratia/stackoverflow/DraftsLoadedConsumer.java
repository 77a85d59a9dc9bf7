/*
 * Rx consumer that casts each emitted value to a raw List and passes it to the fragment's
 * onDraftsLoaded.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

import java.util.List;

final class DraftsLoadedConsumer implements Consumer {
  private final QAndAFragment fragment;

  private DraftsLoadedConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new DraftsLoadedConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new DraftsLoadedConsumer(fragment);
  }
  
  @Override
  public void accept(Object o) {
    // The raw List cast checks only that the value is a List, not its element type.
    fragment.onDraftsLoaded((List) o);
  }
}
