package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields are filled from the response by name, so renaming one breaks deserialization. There are
 * no setters.
 */
public class Reputation implements Serializable {
    /// <summary>
    /// The amount by which a user's reputation changed
    /// </summary>
    private long rep_change;

    /// <summary>
    /// The date at which the reputation change occurred
    /// </summary>
    private long added_date;

    /// <summary>
    /// The site on which the reputation was gained or lost
    /// </summary>
    private String site;

    private long group_id;

    /// <summary>
    /// The title of the post that earned or lost reputation
    /// </summary>
    private String title;

    /// <summary>
    /// URL of the post that earned or lost reputation
    /// </summary>
    private String link;


    public long getReputationChange() {
        return rep_change;
    }

    /**
     * added_date is in seconds and Date wants milliseconds: 1500000000 becomes 1500000000000. A
     * value of 0 gives the epoch itself.
     */
    public Date getCreationDate() {
        return new Date(added_date * 1000);
    }

    public String getSite() {
        return site;
    }

    public long getGroupId() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
