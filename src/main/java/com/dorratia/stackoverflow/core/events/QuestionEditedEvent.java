/*
 * Carries the edited question's detail item; unlike the answer event it holds no separate id, so
 * receivers read everything from the item.
 */
package com.dorratia.stackoverflow.core.events;

import com.dorratia.stackoverflow.models.QuestionDetailItem;

public class QuestionEditedEvent {
    
    private QuestionDetailItem question;

    public QuestionEditedEvent (QuestionDetailItem question) {
        super ();

        this.question = question;
    }

    public QuestionDetailItem getEditedQuestion(){
        return this.question;
    }
}
