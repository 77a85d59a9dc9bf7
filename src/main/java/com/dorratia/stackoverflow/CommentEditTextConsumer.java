/*
 * Rx consumer that casts each emitted value to CharSequence and passes it to the fragment's
 * onCommentEditTextUpdated.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class CommentEditTextConsumer implements Consumer {
  private final QAndAFragment fragment;

  private CommentEditTextConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new CommentEditTextConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new CommentEditTextConsumer(fragment);
  }
  
  @Override
  public void accept(Object o) {
    // A value that is not a CharSequence throws ClassCastException here, before the fragment is
    // reached; null passes the cast.
    fragment.onCommentEditTextUpdated((CharSequence) o);
  }
}
