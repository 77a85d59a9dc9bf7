/*
 * Summary question record for list screens: score, answer state, title, links, tags, creation and
 * activity times, body, comments and owner. Dates are stored as epoch seconds and converted to a
 * new Date on each getter call. Equality between items depends only on the question id.
 */
package com.dorratia.stackoverflow.models;

import com.dorratia.stacman.Comment;
import com.dorratia.stacman.ShallowUser;

import java.io.Serializable;
import java.util.Date;

public class QuestionListItem implements Serializable {

    private int score;
    private boolean is_answered;
    private Integer accepted_answer_id;
    private String title;
    private String share_link;
    private String link;
    /**
     * Boxed, so it may be null, and equals treats a null id specially.
     */
    private Integer question_id;
    private long last_activity_date;
    private int answer_count;
    private String[] tags;
    private long creation_date;
    private String body;
    private Comment[] comments;
    private ShallowUser owner;

    public int getScore() {
        return score;
    }

    public boolean isAnswered() {
        return is_answered;
    }

    public boolean hasAcceptedAnswer() {
        return accepted_answer_id != null;
    }

    public Integer getAcceptedAnswerId() {
        return accepted_answer_id;
    }

    public String getTitle() {
        return title;
    }

    public String getShareLink() {
        return share_link;
    }

    public String getLink() {
        return link;
    }

    public Integer getQuestionId() {
        return question_id;
    }

    public int getAnswerCount() {
        return answer_count;
    }

    public String[] getTags() {
        return tags;
    }

    public Date getCreationDate() {
        // Seconds are multiplied by 1000 for Date, so an unset value of 0 yields the epoch.
        return new Date(creation_date * 1000L);
    }

    public String getBody() {
        return body;
    }

    public ShallowUser getOwner() {
        return owner;
    }

    public Date getLastActivityDate() {
        return new Date(last_activity_date * 1000L);
    }

    public Comment[] getComments() { return comments; }

    @Override
    public boolean equals(Object obj) {
        // An item with a null id equals nothing, not even itself; otherwise two items match
        // whenever their ids are equal, whatever their other fields hold.
        return getQuestionId() != null && obj instanceof QuestionListItem && getQuestionId().equals(((QuestionListItem) obj).getQuestionId());
    }

}
