/*
 * Extends the question form with an edit summary. The parent constructor encodes the title, body
 * and tags, and this constructor encodes the summary. toString sends the summary under the field
 * name "comment", placed after tags.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EditQuestionParameters extends AskQuestionParameters {
    private String edit_summary; // URL-encoded

    public EditQuestionParameters(String title, String body, String tags, String edit_summary, String access_token) {
        super(title, body, tags, access_token);
        try {
            this.edit_summary = URLEncoder.encode(edit_summary, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.edit_summary = edit_summary;
        }
    }

    public EditQuestionParameters(String title, String body, String tags, String edit_summary, String access_token, boolean preview) {
        this(title, body, tags, edit_summary, access_token);
        this.preview = preview;
    }

    @Override
    public String toString() {
        // A summary of "Fixed typo" goes out as
        // "...&tags=...&comment=Fixed+typo&site=stackoverflow&..." and is followed by the parent's
        // fixed fields and preview.
        return String.format("title=%s&body=%s&tags=%s&comment=%s&site=%s&key=%s&filter=%s&access_token=%s&preview=%s", title, body, tags, edit_summary, site, key, filter, access_token, preview);
    }
}
