/*
 * Carries pending question data and an optional referrer string. The one-argument constructor
 * leaves referrer null, so getReferrer returns null unless the two-argument form was used; neither
 * argument is checked, and both getters return the stored references unchanged.
 */
package com.dorratia.stackoverflow.core.events;

import com.dorratia.stackoverflow.utils.SOPendingQuestionData;

public class ShowQuestionEvent {

    private SOPendingQuestionData pendingQuestionData;
    private String referrer;

    public ShowQuestionEvent ( SOPendingQuestionData pendingQuestionData ) {
        super ();

        this.pendingQuestionData = pendingQuestionData;
    }

    public ShowQuestionEvent ( SOPendingQuestionData pendingQuestionData, String referrer ) {
        super ();

        this.pendingQuestionData = pendingQuestionData;
        this.referrer = referrer;
    }

    public SOPendingQuestionData getPendingQuestionData () {
        return this.pendingQuestionData;
    }

    public String getReferrer () {
        return this.referrer;
    }
}
