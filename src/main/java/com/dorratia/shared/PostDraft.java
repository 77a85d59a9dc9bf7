package com.dorratia.shared;

import java.io.Serializable;

/**
 * A question draft as the shared database stores it.
 */
public class PostDraft implements Serializable {

    private final String title;
    private final String body;
    private final String tags;
    private final String siteName;

    public PostDraft(String title, String body, String tags, String siteName) {
        this.title = title;
        this.body = body;
        this.tags = tags;
        this.siteName = siteName;
    }
}
