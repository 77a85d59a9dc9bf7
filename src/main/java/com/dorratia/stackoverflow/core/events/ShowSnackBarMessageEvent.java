/*
 * Carries a message and a Snackbar duration constant. The one-argument constructor always picks
 * the short length, while the two-argument one maps true to the long length and false to the short
 * one, so receivers can pass getDuration straight to Snackbar.
 */
package com.dorratia.stackoverflow.core.events;

import android.support.design.widget.Snackbar;

public class ShowSnackBarMessageEvent {

    private String message;
    private int duration;

    public ShowSnackBarMessageEvent(String message) {
        super ();

        this.message = message;
        this.duration = Snackbar.LENGTH_SHORT;
    }

    public ShowSnackBarMessageEvent (String message, boolean isLongMessage) {
        super ();

        this.message = message;
        this.duration = isLongMessage ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
    }

    public String getMessage() {
        return this.message;
    }

    public int getDuration() {
        return this.duration;
    }
}
