package com.dorratia.stacman.extensions;

import com.dorratia.stacman.Site;

/**
 * One pinned site and its position in the pinned list; unlike the feed types, it is not
 * Serializable.
 */
public class PreferencesResult {
    private Site site;
    private int position;

    /**
     * Site object.
     */
    public Site getSite()
    {
        return site;
    }

    /**
     * Position of site in pinned siteslist.
     */
    public int getPosition()
    {
        return position;
    }
}
