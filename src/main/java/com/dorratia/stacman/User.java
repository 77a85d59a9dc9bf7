/*
 * Holds a full user profile read from the API's JSON. Unlike ShallowUser, its id and reputation
 * are plain ints, so an unset value reads as 0 rather than null. user_type stays as text and is
 * parsed on each getUserType call, giving null for text outside UserType.
 */
package com.dorratia.stacman;

import java.io.Serializable;

public class User implements Serializable {
    private int user_id;
    private int account_id;
    private int reputation;
    private String display_name;
    private String profile_image;
    private String user_type;
    private BadgeCount badge_counts;
    private String about_me;
    private String location;
    private String website_url;
    private int answer_count;
    private int question_count;

    public int getUserId() {
        return user_id;
    }

    public int getAccountId() {
        return account_id;
    }

    public int getReputation() {
        return reputation;
    }

    public String getDisplayName() {
        return display_name;
    }

    public String getProfileImage() {
        return profile_image;
    }

    /**
     * "does_not_exist" becomes DoesNotExist, because parseEnum drops underscores and ignores case.
     */
    public UserType getUserType() {
        return StacManClient.parseEnum(UserType.class, this.user_type);
    }

    public BadgeCount getBadgeCounts() {
        return badge_counts;
    }

    public String getAboutMe() {
        return about_me;
    }

    public String getLocation() {
        return location;
    }

    public String getWebsiteUrl() {
        return website_url;
    }

    public int getAnswerCount() {
        return answer_count;
    }

    public int getQuestionCount() {
        return question_count;
    }
}
