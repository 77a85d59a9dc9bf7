/*
 * Holds one achievement record read from the API's snake_case JSON. The type and badge rank stay
 * as raw text and become enum values on each getter call through StacManClient.parseEnum, so null
 * or unknown text gives null. creation_date holds epoch seconds, and getCreationDate multiplies it
 * by 1000 for Date, so 1 second becomes 1000 ms.
 */
package com.dorratia.stacman;

import java.util.Date;

public class Achievement {

    public enum AchievementType {
        Reputation,
        Badge,
        Privilege
    }

    private String achievement_type;
    /**
     * Boxed: null when the achievement carries no reputation change.
     */
    private Integer reputation_change;
    private String badge_rank;
    private boolean is_unread;
    private String title;
    private String link;
    private long creation_date;
    private Site site;

    public AchievementType getAchievementType() {
        return StacManClient.parseEnum(AchievementType.class, this.achievement_type);
    }

    public Integer getReputationChange() {
        return reputation_change;
    }

    public BadgeRank getBadgeRank() {
        return StacManClient.parseEnum(BadgeRank.class, this.badge_rank);
    }

    public boolean getIsUnread() {
        return is_unread;
    }

    /**
     * Local only: no request is made.
     */
    public void setIsRead() {
        is_unread = false;
    }

    public String getTitle() {
        return title;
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
