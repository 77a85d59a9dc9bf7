/*
 * Looks up the three text views of a post row inside the given root view and stores them on a
 * PostViewHolder, then clears them again on unbind. The binding keeps the holder as its only
 * state, and unbind may run once.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class UserProfileInfoAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private UserProfileInfoAdapter.PostViewHolder target;

  @UiThread
  public UserProfileInfoAdapter$PostViewHolder_ViewBinding(UserProfileInfoAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // there is not a TextView.
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.user_profile_post_row_score, "field 'scoreView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.user_profile_post_row_title, "field 'titleView'", TextView.class);
    target.postedView = Utils.findRequiredViewAsType(source, R.id.user_profile_post_row_time, "field 'postedView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileInfoAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
    target.titleView = null;
    target.postedView = null;
  }
}
