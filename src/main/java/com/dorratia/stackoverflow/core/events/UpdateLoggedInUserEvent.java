/*
 * Data-free signal that the logged-in user's details should be refreshed.
 */
package com.dorratia.stackoverflow.core.events;

public class UpdateLoggedInUserEvent{

    public UpdateLoggedInUserEvent() {
        super();
    }

}
