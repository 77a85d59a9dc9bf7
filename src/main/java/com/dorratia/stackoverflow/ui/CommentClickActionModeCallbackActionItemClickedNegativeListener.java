/*
 * Dialog click listener that passes the dialog and button code to the static
 * _lambda$onActionItemClicked$9 of the comment action-mode callback.
 */
package com.dorratia.stackoverflow.ui;

import android.content.DialogInterface;

final class CommentClickActionModeCallbackActionItemClickedNegativeListener implements DialogInterface.OnClickListener {
  /**
   * The listener is stateless, so a single shared instance serves every caller of lambdaFactory$.
   */
  private static final CommentClickActionModeCallbackActionItemClickedNegativeListener instance = new CommentClickActionModeCallbackActionItemClickedNegativeListener();

  private CommentClickActionModeCallbackActionItemClickedNegativeListener() {
  }

  public static DialogInterface.OnClickListener lambdaFactory$() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PostDetailAdapter.CommentClickActionModeCallback._lambda$onActionItemClicked$9(dialog, which);
  }
}
