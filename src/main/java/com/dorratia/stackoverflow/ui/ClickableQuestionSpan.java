/*
 * Link span for question text. It draws in the question title colour with an underline, and when
 * tapped it posts a ShowQuestionEvent carrying its pending question data on the injected event
 * bus, leaving navigation to whichever subscriber handles that event.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.core.events.ShowQuestionEvent;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;

import javax.inject.Inject;

public class ClickableQuestionSpan extends ClickableSpan {

  private int linkColor;
  private SOPendingQuestionData pendingQuestionData;

  @Inject Bus mEventBus;

  public ClickableQuestionSpan(@NonNull Context context, @NonNull SOPendingQuestionData pendingQuestionData) {
    SOApp.get(context).getDataComponent().inject(this);
    // The colour is resolved once here, so updateDrawState needs no context.
    linkColor = ContextCompat.getColor(context, R.color.question_title_text);
    this.pendingQuestionData = pendingQuestionData;
  }

  @Override public void updateDrawState(TextPaint ds) {
    ds.setColor(linkColor);
    ds.setUnderlineText(true);
  }

  @Override public void onClick(View widget) {
    mEventBus.post(new ShowQuestionEvent(pendingQuestionData));
  }
}
