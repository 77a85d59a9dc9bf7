/*
 * Holds one question as read from the API's JSON: its score, the current user's votes, comments,
 * owner, edit and creation times, and the actions the user may take. Times are epoch seconds, and
 * each getter builds a new Date from them times 1000. setComments is the only setter.
 */
package com.dorratia.stacman;

import java.io.Serializable;
import java.util.Date;

public class Question implements Serializable {
    private int question_id;
    private int score;
    private boolean upvoted;
    private boolean downvoted;
    /**
     * setComments stores the given array as is, and getComments returns that same reference, so a
     * change made through either shows in the other.
     */
    private Comment[] comments;
    private ShallowUser owner;
    /**
     * Boxed: null when the post was never edited, and getLastEditDate then returns null.
     */
    private Long last_edit_date;
    private long creation_date;
    private int up_vote_count;
    private int down_vote_count;
    private boolean can_comment;
    private boolean can_flag;
    private boolean can_edit;
    private boolean can_suggest_edit;

    public int getQuestionId() {
        return question_id;
    }

    public int getScore() {
        return score;
    }

    public boolean getUpvoted() {
        return upvoted;
    }

    public boolean getDownvoted() {
        return downvoted;
    }

    public Comment[] getComments() {
        return comments;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public ShallowUser getOwner() {
        return owner;
    }

    public Date getLastEditDate() {
        return last_edit_date == null ? null : new Date(last_edit_date * 1000L);
    }

    public Date getCreationDate() {
        // creation_date 1500000000 gives a Date of 1500000000000 ms. Each call returns a fresh
        // Date, so changing it leaves the question unchanged.
        return new Date(creation_date * 1000L);
    }

    public int getUpVoteCount() {
        return up_vote_count;
    }

    public int getDownVoteCount() {
        return down_vote_count;
    }

    public boolean getCanComment() {
        return can_comment;
    }

    public boolean getCanFlag() {
        return can_flag;
    }

    public boolean getCanEdit() {
        return can_edit;
    }

    public boolean getCanSuggestEdit() {
        return can_suggest_edit;
    }
}
