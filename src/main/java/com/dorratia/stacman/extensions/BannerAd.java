/*
 * Describes one banner ad in a feed: when it was added, its group id, the link it points to, and
 * the images that can show it.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BannerAd implements Serializable {

    private long added_date;
    private long group_id;
    private String link;
    private BannerAdImage[] images;

    public Date getCreationDate()
    {
        return new Date(added_date * 1000L);
    }

    public long getGroupId() { return group_id; }

    public String getLink()
    {
        return link;
    }

    /**
     * Arrays.asList wraps the array without copying it, so the list is fixed-size and a null
     * images field makes this call throw NullPointerException.
     */
    public List<BannerAdImage> getImages() { return Arrays.asList(images); }

    public BannerAd(long added_date, long group_id, String link, BannerAdImage[] images) {
        this.added_date = added_date;
        this.group_id = group_id;
        this.link = link;
        this.images = images;
    }
}
