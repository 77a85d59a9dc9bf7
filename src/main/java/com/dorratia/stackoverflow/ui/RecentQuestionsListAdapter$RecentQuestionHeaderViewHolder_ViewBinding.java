/*
 * Binds the date header's text view for a RecentQuestionHeaderViewHolder: the constructor finds it
 * by id in the source view and stores it on the holder, and unbind clears it again, which is
 * allowed only once per binding.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class RecentQuestionsListAdapter$RecentQuestionHeaderViewHolder_ViewBinding implements Unbinder {
  private RecentQuestionsListAdapter.RecentQuestionHeaderViewHolder target;

  @UiThread
  public RecentQuestionsListAdapter$RecentQuestionHeaderViewHolder_ViewBinding(RecentQuestionsListAdapter.RecentQuestionHeaderViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null rather than failing when the id is absent, matching the
    // @Nullable field; the quoted text names the field in any type error.
    target.headerView = Utils.findOptionalViewAsType(source, R.id.achievement_list_item_header_text, "field 'headerView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentQuestionsListAdapter.RecentQuestionHeaderViewHolder target = this.target;
    // The first unbind nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
