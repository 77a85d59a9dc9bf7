package com.dorratia.stacman;

import java.util.Date;

/**
 * An item of the user's inbox; unlike extensions.InboxItem its site is a Site object.
 */
public class InboxItem {
    private String item_type;
    private boolean is_unread;
    private String title;
    private String body;
    private String link;
    private long creation_date;
    private Site site;

    /**
     * The item_type text with its underscores as spaces, e.g. "new_answer" gives "new answer".
     */
    public String getItemTypeLabel() {
        return item_type == null ? null : item_type.replace('_', ' ');
    }

    public boolean getIsUnread() {
        return is_unread;
    }

    /**
     * Local only: no request is made.
     */
    public void fakeMarkAsRead() {
        is_unread = false;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public Date getCreationDate() {
        return new Date(creation_date * 1000L);
    }

    public Site getSite() {
        return site;
    }
}
