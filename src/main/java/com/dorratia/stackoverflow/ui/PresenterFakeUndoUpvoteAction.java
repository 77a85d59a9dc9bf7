/*
 * RxJava Action that calls fakeUndoUpvote on the SOPostItem captured at construction each time it
 * runs, so each action is tied to one post item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

final class PresenterFakeUndoUpvoteAction implements Action {
  private final SOPostItem item;

  private PresenterFakeUndoUpvoteAction(SOPostItem item) {
    this.item = item;
  }

  private static Action newInstance(SOPostItem item) {
    return new PresenterFakeUndoUpvoteAction(item);
  }

  /**
   * Returns a new action for each item.
   */
  public static Action lambdaFactory$(SOPostItem item) {
    return new PresenterFakeUndoUpvoteAction(item);
  }

  @Override
  public void run() {
    item.fakeUndoUpvote();
  }
}
