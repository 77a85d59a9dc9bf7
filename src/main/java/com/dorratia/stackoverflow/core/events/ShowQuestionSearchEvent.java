/*
 * Carries a search query string, stored as given and returned unchanged by getQuery.
 */
package com.dorratia.stackoverflow.core.events;

public class ShowQuestionSearchEvent {
    private String query;
    public ShowQuestionSearchEvent(String query) {
        super ();

        this.query = query;
    }

    public String getQuery(){
        return this.query;
    }
}
