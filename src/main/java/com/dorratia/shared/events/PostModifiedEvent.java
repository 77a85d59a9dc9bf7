/*
 * Event carrying a changed post and which aspect of it changed (score, body, accepted state or
 * favorite); both values are set once in the constructor.
 */
package com.dorratia.shared.events;

import com.dorratia.shared.ui.question.MarvinPost;

public class PostModifiedEvent {

	private MarvinPost post;
    private ModifiedField modifiedField;


    public PostModifiedEvent(MarvinPost post, ModifiedField field) {
        this.post = post;
        modifiedField = field;
    }

    public MarvinPost getPost() {
        return post;
    }

    public ModifiedField getModifiedField() {
        return modifiedField;
    }

    public enum ModifiedField {
        SCORE,
        BODY,
        ACCEPTED,
        FAVORITE
    }

}
