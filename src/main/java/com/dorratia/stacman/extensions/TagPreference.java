package com.dorratia.stacman.extensions;

import java.io.Serializable;

public class TagPreference implements Serializable {
    /// <summary>
    /// The user preference that should be applied to the specified tag
    /// </summary>
    private String tag_preference_type;

    /// <summary>
    /// The name of the tag
    /// </summary>
    private String tag_name;

    /// <summary>
    /// The id of the user to which this tag preference applies
    /// </summary>
    private int user_id;


    public String getTagName() {
        return tag_name;
    }

    public String getTagPreferenceType() {
        return tag_preference_type;
    }

    public int getUserId() {
        return user_id;
    }

    /**
     * Throws NullPointerException if tag_preference_type was never set. Any value other than these
     * two names makes both checks false.
     */
    public boolean isFavoriteTag() {
        return tag_preference_type.equals("favorite_tag");
    }

    public boolean isIgnoredTag() {
        return tag_preference_type.equals("ignored_tag");
    }
}
