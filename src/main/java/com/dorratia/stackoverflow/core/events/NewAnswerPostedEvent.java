/*
 * Pairs the id of a question with a newly posted answer's detail item. Both are fixed by the
 * constructor and exposed only through read accessors, with no check on either value.
 */
package com.dorratia.stackoverflow.core.events;

import com.dorratia.stackoverflow.models.AnswerDetailItem;

public class NewAnswerPostedEvent {

    private int questionId;
    private AnswerDetailItem answer;

    public NewAnswerPostedEvent(int questionId, AnswerDetailItem answer){
        super ();

        this.questionId = questionId;
        this.answer = answer;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public AnswerDetailItem getAnswer() {
        return this.answer;
    }
}
