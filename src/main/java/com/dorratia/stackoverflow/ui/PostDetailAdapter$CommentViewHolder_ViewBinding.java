/*
 * Binds the comment TextView of a PostDetailAdapter.CommentViewHolder from an inflated view, and
 * unbind clears it again; unbind may be called only once.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class PostDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private PostDetailAdapter.CommentViewHolder target;

  @UiThread
  public PostDetailAdapter$CommentViewHolder_ViewBinding(PostDetailAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Throws if source has no TextView with this id; the quoted string names the field in that
    // error.
    target.commentView = Utils.findRequiredViewAsType(source, R.id.post_view_item_comment_text, "field 'commentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above and throw.
    this.target = null;

    target.commentView = null;
  }
}
