/*
 * RxJava Action that calls _lambda$null$5 on the comment action-mode callback captured at
 * construction each time it runs.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

final class CommentClickActionModeCallbackNullCallbackSecondAction implements Action {
  private final PostDetailAdapter.CommentClickActionModeCallback callback;

  private CommentClickActionModeCallbackNullCallbackSecondAction(
      PostDetailAdapter.CommentClickActionModeCallback callback) {
    this.callback = callback;
  }

  private static Action newInstance(PostDetailAdapter.CommentClickActionModeCallback callback) {
    return new CommentClickActionModeCallbackNullCallbackSecondAction(callback);
  }

  /**
   * Creates a new action per call and stores the callback unchecked, so a null callback fails only
   * later, in run.
   */
  public static Action lambdaFactory$(PostDetailAdapter.CommentClickActionModeCallback callback) {
    return new CommentClickActionModeCallbackNullCallbackSecondAction(callback);
  }

  @Override
  public void run() {
    callback._lambda$null$5();
  }
}
