/*
 * RxJava Action that calls fakeUndoUpvote on the SOPostItem captured at construction, the same
 * call PresenterFakeUndoUpvoteAction makes, and is tied to one post item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

final class PresenterFakeUndoUpvoteAltAction implements Action {
  private final SOPostItem item;

  private PresenterFakeUndoUpvoteAltAction(SOPostItem item) {
    this.item = item;
  }

  private static Action newInstance(SOPostItem item) {
    return new PresenterFakeUndoUpvoteAltAction(item);
  }

  /**
   * Returns a new action for each item.
   */
  public static Action lambdaFactory$(SOPostItem item) {
    return new PresenterFakeUndoUpvoteAltAction(item);
  }

  @Override
  public void run() {
    item.fakeUndoUpvote();
  }
}
