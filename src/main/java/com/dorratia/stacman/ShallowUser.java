package com.dorratia.stacman;

import java.io.Serializable;

/**
 * A post or comment author; user_id and reputation are boxed, as an unregistered or deleted user
 * may come without them.
 */
public class ShallowUser implements Serializable {
    private Integer user_id;
    private String display_name;
    private Integer reputation;
    private BadgeCount badge_counts;
    private String profile_image;
    private String user_type;

    public Integer getUserId() {
        return user_id;
    }

    public String getDisplayName() {
        return display_name;
    }

    public Integer getReputation() {
        return reputation;
    }

    public BadgeCount getBadgeCounts() {
        return badge_counts;
    }

    public String getProfileImage() {
        return profile_image;
    }

    public UserType getUserType() {
        return StacManClient.parseEnum(UserType.class, this.user_type);
    }
}
