/*
 * Extends the answer form with an edit summary. The parent constructor encodes the body and this
 * class encodes the summary. toString sends that summary under the field name "comment".
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EditAnswerParameters extends AnswerQuestionParameters {
    private String edit_summary; // URL-encoded

    public EditAnswerParameters(String body, String edit_summary, String access_token) {
        super(body, access_token);
        try {
            this.edit_summary = URLEncoder.encode(edit_summary, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.edit_summary = edit_summary;
        }
    }

    public EditAnswerParameters(String body, String edit_summary, String access_token, boolean preview) {
        this(body, edit_summary, access_token);
        // preview is the parent's package-visible field, and it is set here because the
        // three-argument constructor leaves it false.
        this.preview = preview;
    }

    @Override
    public String toString() {
        return String.format("body=%s&comment=%s&site=%s&key=%s&filter=%s&access_token=%s&preview=%s", body, edit_summary, site, key, filter, access_token, preview);
    }
}
