/*
 * RxJava Action that runs the static, argument-free _lambda$null$10 of the comment action-mode
 * callback.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

final class CommentClickActionModeCallbackNullStaticAction implements Action {
  /**
   * The action is stateless, so every lambdaFactory$ call returns this one instance.
   */
  private static final CommentClickActionModeCallbackNullStaticAction instance = new CommentClickActionModeCallbackNullStaticAction();

  private CommentClickActionModeCallbackNullStaticAction() {
  }

  public static Action lambdaFactory$() {
    return instance;
  }

  @Override
  public void run() {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$null$10();
  }
}
