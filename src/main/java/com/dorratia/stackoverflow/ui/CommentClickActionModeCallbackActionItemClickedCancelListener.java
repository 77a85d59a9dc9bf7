/*
 * Routes a dialog button click to the static
 * PostDetailAdapter.CommentClickActionModeCallback._lambda$onActionItemClicked$15, passing the
 * dialog and button code through unchanged.
 */
package com.dorratia.stackoverflow.ui;

import android.content.DialogInterface;

final class CommentClickActionModeCallbackActionItemClickedCancelListener implements DialogInterface.OnClickListener {
  /**
   * The listener holds no state, so every lambdaFactory$ call returns this one shared instance.
   */
  private static final CommentClickActionModeCallbackActionItemClickedCancelListener instance = new CommentClickActionModeCallbackActionItemClickedCancelListener();

  private CommentClickActionModeCallbackActionItemClickedCancelListener() {
  }

  public static DialogInterface.OnClickListener lambdaFactory$() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$onActionItemClicked$15(dialog, which);
  }
}
