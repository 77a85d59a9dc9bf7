/*
 * Dialog click listener bound to one comment action-mode callback and one ActionMode. On a click
 * it calls the callback's _lambda$onActionItemClicked$14 with that mode, the dialog and the button
 * code. The pair is fixed at construction, so each distinct mode needs its own listener.
 */
package com.dorratia.stackoverflow.ui;

import android.content.DialogInterface;
import android.support.v7.view.ActionMode;

final class CommentClickActionModeCallbackActionItemClickedNeutralListener implements DialogInterface.OnClickListener {
  private final PostDetailAdapter.CommentClickActionModeCallback callback;

  private final ActionMode mode;

  private CommentClickActionModeCallbackActionItemClickedNeutralListener(
      PostDetailAdapter.CommentClickActionModeCallback callback, ActionMode mode) {
    this.callback = callback;
    this.mode = mode;
  }

  private static DialogInterface.OnClickListener newInstance(
      PostDetailAdapter.CommentClickActionModeCallback callback, ActionMode mode) {
    return new CommentClickActionModeCallbackActionItemClickedNeutralListener(callback, mode);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(
      PostDetailAdapter.CommentClickActionModeCallback callback, ActionMode mode) {
    // Builds a new listener on each call and keeps the given callback and mode.
    return new CommentClickActionModeCallbackActionItemClickedNeutralListener(callback, mode);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback._lambda$onActionItemClicked$14(mode, dialog, which);
  }
}
