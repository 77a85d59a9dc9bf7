/*
 * Read-only answer record that adds the answer and question ids, an acceptance flag and an
 * optional bounty amount to the shared post fields it inherits.
 */
package com.dorratia.stackoverflow.models;

import java.io.Serializable;

public class AnswerDetailItem extends PostDetailItem implements Serializable {

    private boolean is_accepted;
    private int answer_id;
    private int question_id;
    /**
     * Boxed so that a missing bounty stays null rather than 0; the getter returns it as is.
     */
    private Integer awarded_bounty_amount;

    public int getAnswerId() {
        return answer_id;
    }

    public int getQuestionId() {
        return question_id;
    }

    public boolean isAccepted() {
        return is_accepted;
    }

    public Integer getAwardedBountyAmount() {
        return awarded_bounty_amount;
    }

}
