/*
 * Groups three wrapped list responses, for users, tag preferences and question list items, into
 * one object. The constructor sets the public fields, and callers can read or reassign them
 * directly.
 */
package com.dorratia.stackoverflow.api.io;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stacman.User;
import com.dorratia.stacman.extensions.TagPreference;

public class UserLoginInfo {
    public StackWrappedListResponse<User> users;
    public StackWrappedListResponse<TagPreference> tagPreferences;
    public StackWrappedListResponse<QuestionListItem> favoriteQuestions;

    /**
     * The parameter names differ from the fields: tags fills tagPreferences and questions fills
     * favoriteQuestions.
     */
    public UserLoginInfo(StackWrappedListResponse<User> users, StackWrappedListResponse<TagPreference> tags, StackWrappedListResponse<QuestionListItem> questions) {
        this.users = users;
        this.tagPreferences = tags;
        this.favoriteQuestions = questions;
    }
}
