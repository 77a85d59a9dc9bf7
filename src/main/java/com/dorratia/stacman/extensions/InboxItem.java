/*
 * Holds one inbox notification from a feed. It has two timestamps in epoch seconds, the time added
 * to the feed and the item's own creation time, and both become Date on request. The item_type
 * string is parsed into ItemType on each call.
 */
package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ItemType;
import com.dorratia.stacman.StacManClient;

import java.io.Serializable;
import java.util.Date;

public class InboxItem implements Serializable {

    private long added_date;
    private long group_id;
    private String item_type;
    private String site;
    private String title;
    private String link;
    private long creation_date;
    private String body;

    /**
     * added_date and creation_date are separate times; each is multiplied by 1000L, so 2 seconds
     * becomes 2000 ms.
     */
    public Date getAddedDate()
    {
        return new Date(added_date * 1000L);
    }

    public long getGroupId()
    {
        return group_id;
    }

    public String getBody()
    {
        return body;
    }

    public Date getCreationDate()
    {
        return new Date(creation_date * 1000L);
    }

    public ItemType getItemType()
    {
        // Parsing happens on every call; how an unknown type string is handled is up to
        // StacManClient.parseEnum.
        return StacManClient.parseEnum(ItemType.class, this.item_type);
    }

    public String getLink()
    {
        return link;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSite()
    {
        return site;
    }

}
