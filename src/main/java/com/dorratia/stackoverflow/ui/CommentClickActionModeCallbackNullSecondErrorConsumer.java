/*
 * RxJava error Consumer that casts the received object to Throwable and hands it to the static
 * _lambda$null$7 of the comment action-mode callback, along with the adapter captured at
 * construction.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackNullSecondErrorConsumer implements Consumer {
  private final PostDetailAdapter adapter;

  private CommentClickActionModeCallbackNullSecondErrorConsumer(PostDetailAdapter adapter) {
    this.adapter = adapter;
  }

  private static Consumer newInstance(PostDetailAdapter adapter) {
    return new CommentClickActionModeCallbackNullSecondErrorConsumer(adapter);
  }

  /**
   * Each call returns a new consumer for the given adapter, so separate adapters never share one.
   */
  public static Consumer lambdaFactory$(PostDetailAdapter adapter) {
    return new CommentClickActionModeCallbackNullSecondErrorConsumer(adapter);
  }

  @Override
  public void accept(Object error) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$null$7(adapter, (Throwable) error);
  }
}
