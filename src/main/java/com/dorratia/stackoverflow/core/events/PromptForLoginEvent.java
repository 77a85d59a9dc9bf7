/*
 * Carries a message string for a login prompt, stored as given, null included, and returned by
 * getMessage.
 */
package com.dorratia.stackoverflow.core.events;

public class PromptForLoginEvent {
    private String message;

    public PromptForLoginEvent(String message){
        super ();

        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
