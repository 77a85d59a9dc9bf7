/*
 * Adapts a PostDetailAdapter.CommentClickActionModeCallback to the RxJava Action interface, so
 * that running the action calls that callback's _lambda$onActionItemClicked$1 method with no
 * arguments.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

final class CommentClickActionModeCallbackActionItemClickedAction implements Action {
  private final PostDetailAdapter.CommentClickActionModeCallback callback;

  private CommentClickActionModeCallbackActionItemClickedAction(
      PostDetailAdapter.CommentClickActionModeCallback callback) {
    this.callback = callback;
  }

  private static Action newInstance(PostDetailAdapter.CommentClickActionModeCallback callback) {
    return new CommentClickActionModeCallbackActionItemClickedAction(callback);
  }

  /**
   * Each call builds a new wrapper around the given callback, and nothing is cached between calls.
   */
  public static Action lambdaFactory$(PostDetailAdapter.CommentClickActionModeCallback callback) {
    return new CommentClickActionModeCallbackActionItemClickedAction(callback);
  }

  @Override
  public void run() {
    callback._lambda$onActionItemClicked$1();
  }
}
