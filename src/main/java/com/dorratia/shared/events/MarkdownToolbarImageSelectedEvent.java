package com.dorratia.shared.events;

import android.content.Intent;

/**
 * The result of the image picker the markdown toolbar starts, handed on by the host activity.
 */
public class MarkdownToolbarImageSelectedEvent {

    private int resultCode;
    private Intent data;

    public MarkdownToolbarImageSelectedEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
