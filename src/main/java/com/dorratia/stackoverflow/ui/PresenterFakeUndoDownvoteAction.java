/*
 * RxJava Action that calls fakeUndoDownvote on the SOPostItem captured at construction each time
 * it runs, so each action is tied to one post item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

final class PresenterFakeUndoDownvoteAction implements Action {
  private final SOPostItem item;

  private PresenterFakeUndoDownvoteAction(SOPostItem item) {
    this.item = item;
  }

  private static Action newInstance(SOPostItem item) {
    return new PresenterFakeUndoDownvoteAction(item);
  }

  /**
   * Returns a new action for each item.
   */
  public static Action lambdaFactory$(SOPostItem item) {
    return new PresenterFakeUndoDownvoteAction(item);
  }

  @Override
  public void run() {
    item.fakeUndoDownvote();
  }
}
