/*
 * A centred text view that shows a question's score in one of three looks: accepted answer,
 * answered, or normal. Both constructors run setup, which sets a minimum width from a dimension
 * resource and starts in the normal look. Each state method sets the text colour and the
 * background drawable together, so whichever was called last decides the look.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dorratia.stackoverflow.R;

public class QuestionListItemScoreView extends AppCompatTextView {



  public QuestionListItemScoreView(Context context) {
    super(context);

    setup(context);
  }

  public QuestionListItemScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setup(context);
  }

  /**
   * Public, so calling it again resets the width and returns the view to the normal look.
   */
  public void setup(Context ctx) {
    setMinWidth(ctx.getResources().getDimensionPixelSize(R.dimen.question_list_item_score_width));
    setGravity(Gravity.CENTER);
    setAnswerStateNormal();
  }

  public void setHasAcceptedAnswer() {
    setTextColor(getContext().getResources().getColor(android.R.color.white));
    setBackground(getContext().getResources().getDrawable(R.drawable.question_list_item_score_accepted));
  }

  public void setHasAnswer() {
    setTextColor(getContext().getResources().getColor(R.color.question_list_item_score_accepted_green));
    setBackground(getContext().getResources().getDrawable(R.drawable.question_list_item_score_answered));
  }

  public void setAnswerStateNormal() {
    setTextColor(getContext().getResources().getColor(R.color.question_list_item_text_normal));
    setBackground(getContext().getResources().getDrawable(R.drawable.question_list_item_score_normal));
  }
}
