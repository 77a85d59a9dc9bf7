/*
 * RxJava Consumer that casts each item to StackWrappedListResponse and passes it to the static
 * _lambda$null$6 of the comment action-mode callback.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackNullSecondConsumer implements Consumer {
  /**
   * The consumer captures no state, so every caller shares this one instance.
   */
  private static final CommentClickActionModeCallbackNullSecondConsumer instance = new CommentClickActionModeCallbackNullSecondConsumer();

  private CommentClickActionModeCallbackNullSecondConsumer() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object response) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$null$6((StackWrappedListResponse) response);
  }
}
