package com.dorratia.stackoverflow.viewmodels;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stacman.Post;
import com.dorratia.stacman.TopTag;
import com.dorratia.stacman.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile with their top tags and top posts. getUser() is null when the user was not
 * found; the list and text getters never return null.
 */
public class UserProfileInfo {
    private User user;
    private List<TopTag> tags;
    private List<Post> posts;

    public UserProfileInfo(StackWrappedListResponse<User> users, StackWrappedListResponse<TopTag> topTags,
                           StackWrappedListResponse<Post> topPosts) {
        user = users.getItems() == null || users.getItems().isEmpty() ? null : users.getItems().get(0);
        tags = topTags.getItems() == null ? new ArrayList<>() : topTags.getItems();
        posts = topPosts.getItems() == null ? new ArrayList<>() : topPosts.getItems();
    }

    public User getUser() {
        return user;
    }

    public List<TopTag> getTags() {
        return tags;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public int getAnswerCount() {
        return user == null ? 0 : user.getAnswerCount();
    }

    public int getQuestionCount() {
        return user == null ? 0 : user.getQuestionCount();
    }

    /**
     * The counts row is shown only when the user has posted.
     */
    public boolean showPostCounts() {
        return getAnswerCount() + getQuestionCount() > 0;
    }

    public String getUserImage() {
        return user == null ? "" : user.getProfileImage();
    }

    public CharSequence getDisplayName() {
        return user == null ? "" : SharedHelpers.getAdornedDisplayName(user);
    }

    /**
     * Full reputation, e.g. "12,345", followed by the badge counts.
     */
    public CharSequence getReputationLabel() {
        return user == null ? "" : SharedHelpers.getBadgeTextForUser(user, false);
    }

    public String getAboutMe() {
        return user == null || user.getAboutMe() == null ? "" : user.getAboutMe();
    }

    public String getLocation() {
        return user == null || user.getLocation() == null ? "" : SharedHelpers.htmlEntityDecode(user.getLocation());
    }

    public String getWebsiteUrl() {
        return user == null || user.getWebsiteUrl() == null ? "" : user.getWebsiteUrl();
    }
}
