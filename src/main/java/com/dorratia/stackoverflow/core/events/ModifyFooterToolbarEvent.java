/*
 * Carries one show-or-hide flag for the footer toolbar, set in the constructor and read back
 * through getShouldShow.
 */
package com.dorratia.stackoverflow.core.events;

public class ModifyFooterToolbarEvent {
    private boolean shouldShow;

    public ModifyFooterToolbarEvent(boolean shouldShow){
        super();

        this.shouldShow = shouldShow;
    }

    public boolean getShouldShow() {
        return this.shouldShow;
    }
}
