/*
 * Binds the tag name, score, post count and percent text views of a tag row to a TagViewHolder
 * from its root view, and releases them on unbind.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class UserProfileInfoAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private UserProfileInfoAdapter.TagViewHolder target;

  @UiThread
  public UserProfileInfoAdapter$TagViewHolder_ViewBinding(UserProfileInfoAdapter.TagViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view there that is not a TextView, stops construction with an exception
    // that quotes the field description.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.user_profile_tag_row_tag, "field 'tagView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.user_profile_tag_row_score, "field 'scoreView'", TextView.class);
    target.postsView = Utils.findRequiredViewAsType(source, R.id.user_profile_tag_row_posts, "field 'postsView'", TextView.class);
    target.percentView = Utils.findRequiredViewAsType(source, R.id.user_profile_tag_row_posts_percent, "field 'percentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileInfoAdapter.TagViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagView = null;
    target.scoreView = null;
    target.postsView = null;
    target.percentView = null;
  }
}
