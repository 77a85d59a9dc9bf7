/*
 * Wires the four views of a recent-question row into a RecentQuestionViewHolder. The constructor
 * looks each one up by id in the source view and assigns it to the holder's field. unbind nulls
 * the target and all four fields, and may run only once.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class RecentQuestionsListAdapter$RecentQuestionViewHolder_ViewBinding implements Unbinder {
  private RecentQuestionsListAdapter.RecentQuestionViewHolder target;

  @UiThread
  public RecentQuestionsListAdapter$RecentQuestionViewHolder_ViewBinding(RecentQuestionsListAdapter.RecentQuestionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a layout lacking one of these ids leaves that field null instead
    // of throwing; the scoreView lookup also checks that the view is a QuestionListItemScoreView.
    target.scoreView = Utils.findOptionalViewAsType(source, R.id.question_list_item_score, "field 'scoreView'", QuestionListItemScoreView.class);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.question_list_item_title, "field 'titleView'", TextView.class);
    target.tagsView = Utils.findOptionalViewAsType(source, R.id.question_list_item_tags, "field 'tagsView'", TextView.class);
    target.postedView = Utils.findOptionalViewAsType(source, R.id.question_list_item_time, "field 'postedView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentQuestionsListAdapter.RecentQuestionViewHolder target = this.target;
    // A missing target means unbind has already run; throwing here stops a second clear from
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
    target.titleView = null;
    target.tagsView = null;
    target.postedView = null;
  }
}
