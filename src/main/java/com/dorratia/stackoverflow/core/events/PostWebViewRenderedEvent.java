/*
 * Carries the id of a post whose web view has rendered, stored once and read through getPostId.
 */
package com.dorratia.stackoverflow.core.events;

public class PostWebViewRenderedEvent {
    private int postId;

    public PostWebViewRenderedEvent(int postId) {
        super();

        this.postId = postId;
    }

    public int getPostId() {
        return this.postId;
    }
}
