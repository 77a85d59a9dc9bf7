/*
 * Data-free signal; its type alone asks that the main floating action button be shown.
 */
package com.dorratia.stackoverflow.core.events;

public class ShouldShowMainFABEvent {
    public ShouldShowMainFABEvent() {
        super();
    }
}
