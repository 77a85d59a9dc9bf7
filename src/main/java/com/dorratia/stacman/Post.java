/*
 * A post of either kind. Its type is kept as text and parsed to PostType on each call, giving null
 * for unknown text. creation_date is in epoch seconds and is multiplied by 1000 for Date.
 */
package com.dorratia.stacman;

import java.util.Date;

public class Post {
    private int post_id;
    private String post_type;
    private int score;
    private String title;
    private long creation_date;

    public int getPostId() {
        return post_id;
    }

    public PostType getPostType() {
        return StacManClient.parseEnum(PostType.class, this.post_type);
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public Date getCreationDate() {
        return new Date(creation_date * 1000L);
    }
}
