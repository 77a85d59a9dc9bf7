/*
 * Holds the form fields for posting a comment and renders them through toString as one & separated
 * request body. The body text is encoded once, in the constructor, while site, key and filter are
 * fixed field values.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddCommentParameters {
    private String body; // URL-encoded
    private String site = "stackoverflow";
    private String key = "YOUR_API_KEY";
    private String filter = "!6Jml3PTuD49co";
    private String access_token;
    private boolean preview;

    public AddCommentParameters(String body, String access_token) {
        try {
            // UTF-8 form encoding turns "a b&c" into "a+b%26c", so the text cannot split the &
            // separated fields that toString builds.
            this.body = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.body = body;
        }
        this.access_token = access_token;
    }

    public AddCommentParameters(String body, String access_token, boolean preview) {
        this(body, access_token);
        this.preview = preview;
    }

    @Override
    public String toString() {
        return String.format("body=%s&site=%s&key=%s&filter=%s&access_token=%s&preview=%s", body, site, key, filter, access_token, preview);
    }
}
