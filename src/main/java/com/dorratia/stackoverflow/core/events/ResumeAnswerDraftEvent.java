/*
 * Signals a request to resume an answer draft; it carries no data at all.
 */
package com.dorratia.stackoverflow.core.events;

public class ResumeAnswerDraftEvent {

    public ResumeAnswerDraftEvent () {
        // no-op
    }
}
