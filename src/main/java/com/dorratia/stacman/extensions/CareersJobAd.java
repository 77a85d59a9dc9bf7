/*
 * Carries one job ad from a feed: when it was added, its group and job ids, a link, and the title,
 * company and location as strings.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

public class CareersJobAd implements Serializable {

    private long added_date;
    private long group_id;
    private long job_id;
    private String link;
    private String title;
    private String company_name;
    private String location;

    public Date getCreationDate()
    {
        // added_date is in epoch seconds, so it is multiplied by 1000L to get the milliseconds
        // Date expects; 5 becomes 5000 ms.
        return new Date(added_date * 1000L);
    }

    public long getGroupId()
    {
        return group_id;
    }

    public long getJobId()
    {
        return job_id;
    }

    public String getLink()
    {
        return link;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCompanyName()
    {
        return company_name;
    }

    public String getLocation()
    {
        return location;
    }

}
