/*
 * Collects every section of one feed response: eleven arrays of items, the before and since
 * bounds, and an optional update notice. Each list getter wraps its array with Arrays.asList, and
 * the two date getters turn epoch seconds into Date. isEmpty checks whether any item arrived, and
 * it treats a missing array the same as an empty one. The list getters do not get that null
 * handling, so callers can check isEmpty first, but a feed that is not empty can still have a null
 * array for a single section.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Feed implements Serializable {

    private HotQuestion[] hot_questions;
    private InboxItem[] inbox_items;
    private LikelyToAnswer[] likely_to_answer_questions;
    private CrossSiteInteresting[] cross_site_interesting_questions;
    private Reputation[] reputation_events;
    private Badge[] badges;
    private Privilege[] upcoming_privileges;
    private Privilege[] earned_privileges;
    /**
     * before and since are epoch seconds; their getters multiply by 1000L, so a since of 100
     * becomes a Date 100000 ms after the epoch.
     */
    private long before;
    private long since;
    private UpdateNotice update_notice;
    private FeedCommunityBulletin[] community_bulletins;
    private CareersJobAd[] careers_job_ads;
    private BannerAd[] banner_ads;

    /**
     * Arrays.asList wraps the array without copying and throws NullPointerException when the field
     * is null, as do the other list getters below.
     */
    public List<HotQuestion> getHotQuestions()
    {
        return Arrays.asList(hot_questions);
    }

    public List<InboxItem> getInboxItems()
    {
        return Arrays.asList(inbox_items);
    }

    public List<LikelyToAnswer> getLikelyToAnswer()
    {
        return Arrays.asList(likely_to_answer_questions);
    }

    public List<CrossSiteInteresting> getCrossSiteInteresting()
    {
        return Arrays.asList(cross_site_interesting_questions);
    }

    public List<Reputation> getReputation()
    {
        return Arrays.asList(reputation_events);
    }

    public List<Badge> getBadges()
    {
        return Arrays.asList(badges);
    }

    public List<Privilege> getUpcomingPrivileges()
    {
        return Arrays.asList(upcoming_privileges);
    }

    public List<Privilege> getEarnedPrivileges()
    {
        return Arrays.asList(earned_privileges);
    }

    public Date getBefore()
    {
        return new Date(before * 1000L);
    }

    public Date getSince()
    {
        return new Date(since * 1000L);
    }

    public UpdateNotice getUpdateNotice()
    {
        return update_notice;
    }

    public List<FeedCommunityBulletin> getCommunityBulletins() { return Arrays.asList(community_bulletins); }

    public List<CareersJobAd> getCareersJobAds() { return Arrays.asList(careers_job_ads); }

    public List<BannerAd> getBannerAds() { return Arrays.asList(banner_ads); }

    /**
     * Returns true only when all eleven item arrays are null or empty. before, since and
     * update_notice are not checked, so a feed with a notice and no items still counts as empty.
     */
    public boolean isEmpty(){
        return isNullOrEmpty(this.hot_questions) &&
                isNullOrEmpty(this.inbox_items) &&
                isNullOrEmpty(this.likely_to_answer_questions) &&
                isNullOrEmpty(this.cross_site_interesting_questions) &&
                isNullOrEmpty(this.reputation_events) &&
                isNullOrEmpty(this.badges) &&
                isNullOrEmpty(this.upcoming_privileges) &&
                isNullOrEmpty(this.earned_privileges) &&
                isNullOrEmpty(this.community_bulletins) &&
                isNullOrEmpty(this.careers_job_ads) &&
                isNullOrEmpty(this.banner_ads);
    }

    /**
     * An Object[] lets this one helper take every element type.
     */
    private boolean isNullOrEmpty(Object[] array){
        // A null array counts as empty, so sections the response left out do not make the feed
        // look non-empty.
        return array == null || array.length == 0;
    }

}
