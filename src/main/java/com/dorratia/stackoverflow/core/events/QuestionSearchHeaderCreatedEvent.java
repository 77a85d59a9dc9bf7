/*
 * Hands a created header view to receivers; getView returns the same View reference passed to the
 * constructor.
 */
package com.dorratia.stackoverflow.core.events;

import android.view.View;

public class QuestionSearchHeaderCreatedEvent {

    private View view;

    public QuestionSearchHeaderCreatedEvent(View view){
        super();
        this.view = view;
    }

    public View getView() {
        return this.view;
    }

}
