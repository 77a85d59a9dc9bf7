/*
 * Carries an answer's id together with its edited detail item. Both values are set once in the
 * constructor and only read afterwards through the two getters.
 */
package com.dorratia.stackoverflow.core.events;

import com.dorratia.stackoverflow.models.AnswerDetailItem;

public class AnswerEditedEvent {

    private int answerId;
    private AnswerDetailItem answer;

    public AnswerEditedEvent (int answerId, AnswerDetailItem answer) {
        super ();

        this.answerId = answerId;
        this.answer = answer;
    }

    public int getAnswerId() {
        return this.answerId;
    }

    public AnswerDetailItem getEditedAnswer() {
        return this.answer;
    }
}
