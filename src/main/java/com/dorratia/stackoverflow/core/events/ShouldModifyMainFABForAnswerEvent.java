/*
 * Carries one flag, read through shouldShow, saying whether the main button should appear for
 * answering.
 */
package com.dorratia.stackoverflow.core.events;

public class ShouldModifyMainFABForAnswerEvent {

    private boolean show;

    public ShouldModifyMainFABForAnswerEvent(boolean show) {
        super();

        this.show = show;
    }

    public boolean shouldShow() {
        return show;
    }

}
