/*
 * RxJava error Consumer that casts the received object to Throwable and hands it to the static
 * _lambda$null$13 of the comment action-mode callback, along with the adapter captured at
 * construction.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackNullErrorConsumer implements Consumer {
  private final PostDetailAdapter adapter;

  private CommentClickActionModeCallbackNullErrorConsumer(PostDetailAdapter adapter) {
    this.adapter = adapter;
  }

  private static Consumer newInstance(PostDetailAdapter adapter) {
    return new CommentClickActionModeCallbackNullErrorConsumer(adapter);
  }

  /**
   * Each call returns a new consumer for the given adapter.
   */
  public static Consumer lambdaFactory$(PostDetailAdapter adapter) {
    return new CommentClickActionModeCallbackNullErrorConsumer(adapter);
  }

  @Override
  public void accept(Object error) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$null$13(adapter, (Throwable) error);
  }
}
