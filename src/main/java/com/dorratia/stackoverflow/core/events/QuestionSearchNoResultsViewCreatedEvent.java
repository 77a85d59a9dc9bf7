/*
 * Hands the view built for an empty question search to receivers, holding the View reference
 * exactly as given.
 */
package com.dorratia.stackoverflow.core.events;

import android.view.View;

public class QuestionSearchNoResultsViewCreatedEvent {

    private View view;

    public QuestionSearchNoResultsViewCreatedEvent(View view){
        super();
        this.view = view;
    }

    public View getView() {
        return this.view;
    }

}
