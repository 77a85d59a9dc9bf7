/*
 * RxJava Consumer that casts each item to StackWrappedListResponse and passes it to the static
 * _lambda$null$12 of the comment action-mode callback.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackNullConsumer implements Consumer {
  /**
   * The consumer captures no state, so one shared instance is reused.
   */
  private static final CommentClickActionModeCallbackNullConsumer instance = new CommentClickActionModeCallbackNullConsumer();

  private CommentClickActionModeCallbackNullConsumer() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object response) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$null$12((StackWrappedListResponse) response);
  }
}
