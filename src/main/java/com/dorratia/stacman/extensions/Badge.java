/*
 * Carries one badge event from a feed, with its site, type, name, description, rank and link kept
 * as strings exactly as received.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

public class Badge implements Serializable {

    private long added_date;
    private String site;
    private String badge_type;
    private String badge_name;
    private String badge_description;
    private String rank;
    private String link;

    public Date getCreationDate()
    {
        // added_date is in epoch seconds, and Date wants milliseconds, so it is multiplied by
        // 1000L; a value of 60 gives a Date 60000 ms after the epoch.
        return new Date(added_date * 1000L);
    }

    public String getSite()
    {
        return site;
    }

    public String getBadgeType()
    {
        return badge_type;
    }

    public String getBadgeName()
    {
        return badge_name;
    }

    public String getBadgeDescription()
    {
        return badge_description;
    }

    public String getRank()
    {
        return rank;
    }

    public String getLink()
    {
        return link;
    }
}
