/*
 * Holds one community bulletin from a feed. Its dates are stored as epoch seconds and turned into
 * Date on request. The type string is parsed into CommunityBulletinType through
 * StacManClient.parseEnum. Begin and end dates are boxed so that a missing value can stay missing.
 */
package com.dorratia.stacman.extensions;

import com.dorratia.stacman.StacManClient;

import java.io.Serializable;
import java.util.Date;

public class FeedCommunityBulletin implements Serializable {

    private long added_date;
    private String bulletin_type;
    private long group_id;
    private String link;
    private String title;
    private String site;
    /**
     * These are Long rather than long, so a response without them leaves null instead of zero.
     */
    private Long begin_date;
    private Long end_date;
    private String custom_date_string;
    private String[] tags;

    public Date getAddedDate() {
        return new Date(added_date * 1000L);
    }

    public long getGroupId() {
        return group_id;
    }

    /**
     * Parses bulletin_type anew on each call; what comes back for an unknown string depends on
     * StacManClient.parseEnum.
     */
    public CommunityBulletinType getBulletingTypeType() {
        return StacManClient.parseEnum(CommunityBulletinType.class, this.bulletin_type);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getSite() {
        return site;
    }

    public Date getBeginDate()
    {
        // A null begin_date gives null rather than the epoch; 1000 seconds gives a Date of 1000000
        // ms.
        return begin_date == null ? null : new Date(begin_date * 1000L);
    }

    public Date getEndDate()
    {
        return end_date == null ? null : new Date(end_date * 1000L);
    }

    public String getCustomDateString()
    {
        return custom_date_string;
    }

    /**
     * Returns the field's own array, so changes the caller makes to it are seen by this object.
     */
    public String[] getTags()
    {
        return tags;
    }

}
