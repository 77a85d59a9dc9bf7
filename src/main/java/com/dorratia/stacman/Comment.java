/*
 * Holds one comment on a question or answer, with its score, bodies, owner and the current user's
 * vote. post_type is kept as text and parsed on each call. fakeUpvote and undoFakeUpvote change
 * only this local copy and keep score and upvoted in step.
 */
package com.dorratia.stacman;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {
    private int comment_id;
    private int post_id;
    private String post_type;
    private int score;
    private String body;
    private String body_markdown;
    private long creation_date;
    private String link;
    private ShallowUser owner;
    private boolean can_flag;
    private boolean upvoted;

    public int getCommentId() {
        return comment_id;
    }

    public int getPostId() {
        return post_id;
    }

    public PostType getPostType() {
        // Null when post_type is missing or names neither kind.
        return StacManClient.parseEnum(PostType.class, this.post_type);
    }

    public int getScore() {
        return score;
    }

    public String getBody() {
        return body;
    }

    public String getBodyMarkdown() {
        return body_markdown;
    }

    public Date getCreationDate() {
        return new Date(creation_date * 1000L);
    }

    public String getLink() {
        return link;
    }

    public ShallowUser getOwner() {
        return owner;
    }

    public boolean getCanFlag() {
        return can_flag;
    }

    public boolean getUpvoted() {
        return upvoted;
    }

    /**
     * Local only: shows the upvote before the server confirms it; undoFakeUpvote reverts it.
     */
    public void fakeUpvote() {
        // The guard makes a repeat call do nothing, so the score rises by at most one: 4 becomes
        // 5, and a second call leaves 5.
        if (!upvoted) {
            upvoted = true;
            score++;
        }
    }

    public void undoFakeUpvote() {
        // Only an upvoted comment is reverted, so a score of 5 goes back to 4 once.
        if (upvoted) {
            upvoted = false;
            score--;
        }
    }
}
