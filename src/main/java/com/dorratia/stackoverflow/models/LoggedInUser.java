/*
 * Holds the signed-in session: an API key fixed at construction, plus a user profile, tag lists
 * and favourite question ids that are set later through setters. The profile getters delegate to
 * the wrapped User and return fixed defaults while no user has been set, so the object can be
 * queried before the profile is loaded. ANONYMOUS is a shared instance built with an empty key and
 * no user.
 */
package com.dorratia.stackoverflow.models;

import android.text.SpannableString;
import android.text.Spanned;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stacman.User;

import java.io.Serializable;

public class LoggedInUser implements Serializable {

    public static LoggedInUser ANONYMOUS = new LoggedInUser("");

    private String apiKey;
    private User stacmanUser;
    private String[] favoriteTags;
    private String[] ignoredTags;
    private int[] favoriteQuestionIds;

    public LoggedInUser(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUser(User user) {
        this.stacmanUser = user;
    }

    public void setFavoriteTags(String[] favoriteTags) {
        this.favoriteTags = favoriteTags;
    }

    public void setIgnoredTags(String[] ignoredTags) {
        this.ignoredTags = ignoredTags;
    }

    public void setFavoriteQuestionIds(int[] favoriteQuestionIds) {
        this.favoriteQuestionIds = favoriteQuestionIds;
    }

    /**
     * This and the other list getters return null until the matching setter has been called.
     */
    public String[] getFavoriteTags() {
        return favoriteTags;
    }

    public String[] getIgnoredTags() {
        return ignoredTags;
    }

    public int[] getFavoriteQuestions() {
        return favoriteQuestionIds;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getAccountId() {
        return stacmanUser == null ? 0 : stacmanUser.getAccountId();
    }

    public int getUserId() {
        // Falls back to -1 rather than 0, unlike the other numeric getters, so a missing user is
        // not confused with a real id of 0.
        return stacmanUser == null ? -1 : stacmanUser.getUserId();
    }

    public int getReputation() {
        return stacmanUser == null ? 0 : stacmanUser.getReputation();
    }

    public String getDisplayName() {
        return stacmanUser == null ? "" : stacmanUser.getDisplayName();
    }

    public String getProfileImage() {
        return stacmanUser == null ? "" : stacmanUser.getProfileImage();
    }

    /**
     * With no user, this and the card label return empty spanned text instead of null.
     */
    public Spanned getUserCardHeader() {
        return stacmanUser == null ? new SpannableString("") : SharedHelpers.getAdornedDisplayName(stacmanUser);
    }
    
    public Spanned getUserCardLabel() {
        return stacmanUser == null ? new SpannableString("") : SharedHelpers.getBadgeTextForUser(stacmanUser, false);
    }

    public User getStacmanUser() {
        return stacmanUser;
    }

}
