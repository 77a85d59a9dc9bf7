/*
 * Holds one privilege entry from a feed: when it was added, its site, short and long descriptions,
 * and the reputation it requires.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

public class Privilege implements Serializable {

    private long added_date;
    private String site;
    private String privilege_short_description;
    private String privilege_long_description;
    /**
     * A plain int, so a response without this value leaves it at zero.
     */
    private int reputation_required;

    public Date getCreationDate()
    {
        // added_date is in epoch seconds, so it is multiplied by 1000L; 3 becomes 3000 ms.
        return new Date(added_date * 1000L);
    }

    public String getSite()
    {
        return site;
    }

    public String getShortDescription()
    {
        return privilege_short_description;
    }

    public String getLongDescription()
    {
        return privilege_long_description;
    }

    public int getReputationRequired()
    {
        return reputation_required;
    }
}
