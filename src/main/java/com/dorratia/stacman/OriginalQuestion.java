/*
 * The question a closed duplicate points to, with its id, title and answer count, as listed in
 * ClosedDetails.original_questions.
 */
package com.dorratia.stacman;

import java.io.Serializable;

public class OriginalQuestion implements Serializable {
    private int question_id;
    private String title;
    private int answer_count;

    public int getQuestionId() {
        return question_id;
    }

    public String getTitle() {
        return title;
    }

    public int getAnswerCount() {
        return answer_count;
    }
}
