/*
 * Carries the integer id of the footer button to mark active; the constructor stores it and
 * getNewActiveButtonId returns it unchanged.
 */
package com.dorratia.stackoverflow.core.events;

public class ModifySelectedFooterButtonEvent {
    private int newActiveButton;

    public ModifySelectedFooterButtonEvent(int newButton){
        super ();

        this.newActiveButton = newButton;
    }

    public int getNewActiveButtonId() {
        return this.newActiveButton;
    }

}
