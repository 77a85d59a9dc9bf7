/*
 * RxJava Consumer that casts an error to Throwable and forwards it to the static
 * _lambda$onActionItemClicked$3 of the comment action-mode callback, together with the
 * PostDetailAdapter captured at construction.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackActionItemClickedErrorConsumer implements Consumer {
  private final PostDetailAdapter adapter;

  private CommentClickActionModeCallbackActionItemClickedErrorConsumer(PostDetailAdapter adapter) {
    this.adapter = adapter;
  }

  private static Consumer newInstance(PostDetailAdapter adapter) {
    return new CommentClickActionModeCallbackActionItemClickedErrorConsumer(adapter);
  }

  public static Consumer lambdaFactory$(PostDetailAdapter adapter) {
    // Returns a fresh consumer bound to the given adapter on each call.
    return new CommentClickActionModeCallbackActionItemClickedErrorConsumer(adapter);
  }

  @Override
  public void accept(Object error) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$onActionItemClicked$3(adapter, (Throwable) error);
  }
}
