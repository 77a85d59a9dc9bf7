/*
 * Carries the title, body and tags for asking a question and joins them with fixed site, key and
 * filter values into one form body through toString. The fields are package-visible so that
 * EditQuestionParameters can reuse them.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AskQuestionParameters {
    String title, body, tags; // URL-encoded
    String site = "stackoverflow";
    String key = "YOUR_API_KEY";
    String filter = "!-p(gi86vd9zS7c4_P(TbFkZzgMLZ6c8uWybh1rVQOvIy)MxQcBTKko";
    String access_token;
    boolean preview;

    public AskQuestionParameters(String title, String body, String tags, String access_token) {
        // All three values are encoded inside one try. If the charset lookup fails at any step,
        // the catch sets every field back to its raw text, so no mix of encoded and raw values
        // survives.
        try {
            this.title = URLEncoder.encode(title, "UTF-8");
            this.body = URLEncoder.encode(body, "UTF-8");
            this.tags = URLEncoder.encode(tags, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.title = title;
            this.body = body;
            this.tags = tags;
        }

        this.access_token = access_token;
    }

    public AskQuestionParameters(String title, String body, String tags, String access_token, boolean preview) {
        this(title, body, tags, access_token);
        this.preview = preview;
    }

    @Override
    public String toString() {
        // Field order here is the order on the wire, and the boolean preview prints as true or
        // false.
        return String.format("title=%s&body=%s&tags=%s&site=%s&key=%s&filter=%s&access_token=%s&preview=%s", title, body, tags, site, key, filter, access_token, preview);
    }
}
