/*
 * Base read-only record for the details every post shares: score, timestamps, body text, comments,
 * owner and last editor, the viewer's vote state and permission flags. The question and answer
 * detail records extend it. Timestamps are stored as seconds since the Unix epoch and turned into
 * a new Date on each call; optional timestamps are boxed so that null can mark them as absent.
 */
package com.dorratia.stackoverflow.models;

import com.dorratia.stacman.Comment;
import com.dorratia.stacman.ShallowUser;

import java.io.Serializable;
import java.util.Date;

public class PostDetailItem implements Serializable {

    private int score;
    private long last_activity_date;
    private long creation_date;
    private String body;
    private String body_markdown;
    private Long last_edit_date;
    private Long community_owned_date;
    private Comment[] comments;
    private ShallowUser owner;
    private ShallowUser last_editor;
    private boolean upvoted;
    private boolean downvoted;
    private String share_link;
    private String link;
    private int up_vote_count;
    private int down_vote_count;
    private boolean can_comment;
    private boolean can_edit;
    private boolean can_suggest_edit;
    private boolean can_flag;

    public int getScore() {
        return score;
    }

    public Date getLastActivityDate() {
        // Multiplies by 1000 because Date takes milliseconds, e.g. 1500000000 seconds becomes
        // 1500000000000 ms; an unset value of 0 yields the epoch itself.
        return new Date(last_activity_date * 1000L);
    }

    public Date getCreationDate() {
        return new Date(creation_date * 1000L);
    }

    public String getBody() {
        return body;
    }

    public String getBodyMarkdown() {
        return body_markdown;
    }

    public ShallowUser getOwner() {
        return owner;
    }

    public Date getLastEditDate() {
        // Unlike the two primitive dates, a missing edit time gives null rather than the epoch.
        return last_edit_date == null ? null : new Date(last_edit_date * 1000L);
    }

    /**
     * Only the presence of the timestamp matters here; its value is never read.
     */
    public boolean isCommunityWiki() {
        return community_owned_date != null;
    }

    public ShallowUser getLastEditor() {
        return last_editor;
    }

    public Comment[] getComments() {
        return comments;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public boolean isDownvoted() {
        return downvoted;
    }

    public String getShareLink() {
        return share_link;
    }

    public String getLink() {
        return link;
    }

    public int getUpvoteCount() {
        return up_vote_count;
    }

    public int getDownvoteCount() {
        return down_vote_count;
    }

    public boolean getCanComment() {
        return can_comment;
    }

    public boolean getCanEdit() {
        return can_edit;
    }

    public boolean getCanSuggestEdit() {
        return can_suggest_edit;
    }

    public boolean getCanFlag() {
        return can_flag;
    }

}
