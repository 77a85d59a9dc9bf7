/*
 * Stores the header text view of a row header holder, found in the given root view, and clears it
 * on unbind, which may be called only once.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class UserProfileInfoAdapter$RowHeaderViewHolder_ViewBinding implements Unbinder {
  private UserProfileInfoAdapter.RowHeaderViewHolder target;

  @UiThread
  public UserProfileInfoAdapter$RowHeaderViewHolder_ViewBinding(UserProfileInfoAdapter.RowHeaderViewHolder target,
      View source) {
    this.target = target;

    // The optional lookup leaves headerView null when the layout lacks this id, instead of
    // throwing as the required lookups do.
    target.headerView = Utils.findOptionalViewAsType(source, R.id.user_profile_row_header_text, "field 'headerView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileInfoAdapter.RowHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
