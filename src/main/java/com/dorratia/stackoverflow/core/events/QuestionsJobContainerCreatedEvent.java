/*
 * Passes a RecyclerView reference from where it was created to receivers, who get the very same
 * instance through getRecyclerView and can work on it directly.
 */
package com.dorratia.stackoverflow.core.events;

import android.support.v7.widget.RecyclerView;

public class QuestionsJobContainerCreatedEvent {

    private RecyclerView recyclerView;

    public QuestionsJobContainerCreatedEvent(RecyclerView recyclerView){
        super ();
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
