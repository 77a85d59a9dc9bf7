/*
 * Binds the four views of a question-list row into QuestionsListAdapter.QuestionViewHolder and
 * clears them on unbind. All four lookups are optional, so a layout without one of the ids leaves
 * that field null instead of throwing; the holder's @Nullable fields match this. unbind clears its
 * own target reference before nulling the fields, so only the first call succeeds and a second
 * throws IllegalStateException.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class QuestionsListAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionsListAdapter.QuestionViewHolder target;

  @UiThread
  public QuestionsListAdapter$QuestionViewHolder_ViewBinding(QuestionsListAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    target.scoreView = Utils.findOptionalViewAsType(source, R.id.question_list_item_score, "field 'scoreView'", QuestionListItemScoreView.class);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.question_list_item_title, "field 'titleView'", TextView.class);
    target.tagsView = Utils.findOptionalViewAsType(source, R.id.question_list_item_tags, "field 'tagsView'", TextView.class);
    target.postedView = Utils.findOptionalViewAsType(source, R.id.question_list_item_time, "field 'postedView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsListAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
    target.titleView = null;
    target.tagsView = null;
    target.postedView = null;
  }
}
