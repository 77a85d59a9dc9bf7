/*
 * Carries the fields for posting an answer and renders them through toString as one form body. The
 * fields are package-visible so that EditAnswerParameters can reuse them and add its own summary.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AnswerQuestionParameters {
    String body; // URL-encoded
    String site = "stackoverflow";
    String key = "YOUR_API_KEY";
    String filter = "!-p(gi86vd9zS7c4_P(TbFkZzgMLZ6c8uWybh1rVQOvIy)MxQcBTKko";
    String access_token;
    boolean preview;

    public AnswerQuestionParameters(String body, String access_token) {
        try {
            this.body = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the UTF-8 lookup fails, the raw body is kept, and any & or = in it then lands
            // unencoded in the form string.
            this.body = body;
        }
        this.access_token = access_token;
    }

    public AnswerQuestionParameters(String body, String access_token, boolean preview) {
        this(body, access_token);
        this.preview = preview;
    }

    @Override
    public String toString() {
        return String.format("body=%s&site=%s&key=%s&filter=%s&access_token=%s&preview=%s", body, site, key, filter, access_token, preview);
    }
}
