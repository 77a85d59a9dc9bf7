/*
 * Carries a single show-or-hide flag, fixed at construction and exposed read-only through
 * getShouldShow.
 */
package com.dorratia.stackoverflow.core.events;

public class ModifyDisplayHomeAsUpEvent {
    private boolean shouldShow;

    public ModifyDisplayHomeAsUpEvent(boolean shouldShow) {
        super();

        this.shouldShow = shouldShow;
    }

    public boolean getShouldShow() {
        return shouldShow;
    }
}
