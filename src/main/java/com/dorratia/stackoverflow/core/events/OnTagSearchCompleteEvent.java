/*
 * Wraps a list of tag strings; the same list object the sender passed in is handed back by
 * getTags, not a copy.
 */
package com.dorratia.stackoverflow.core.events;

import java.util.List;

public class OnTagSearchCompleteEvent {

    private List<String> tags;

    public OnTagSearchCompleteEvent(List<String> tags) {
        super();

        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }
}
