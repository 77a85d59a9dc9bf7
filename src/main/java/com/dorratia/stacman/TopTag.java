/*
 * Answer and question score and count totals for one tag, read from snake_case JSON keys such as
 * tag_name and answer_score.
 */
package com.dorratia.stacman;

public class TopTag {
    private String tag_name;
    private int answer_score;
    private int question_score;
    private int answer_count;
    private int question_count;

    public String getTagName() {
        return tag_name;
    }

    public int getAnswerScore() {
        return answer_score;
    }

    public int getQuestionScore() {
        return question_score;
    }

    public int getAnswerCount() {
        return answer_count;
    }

    public int getQuestionCount() {
        return question_count;
    }
}
