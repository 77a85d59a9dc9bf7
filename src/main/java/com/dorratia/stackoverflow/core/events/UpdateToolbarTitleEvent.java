package com.dorratia.stackoverflow.core.events;

/**
 * Event telling the app that the title in the toolbar has changed and should be updated
 */
public class UpdateToolbarTitleEvent {

    private String newTitle;

    public UpdateToolbarTitleEvent (String title) {
        super ();

        // The title is stored as given, and null is not rejected.
        this.newTitle = title;
    }

    public String getNewTitle () {
        return this.newTitle;
    }
}
