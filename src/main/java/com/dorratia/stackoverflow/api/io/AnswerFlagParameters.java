/*
 * Builds the form body for flagging an answer. The constructor stores the token and option id and
 * encodes the optional comment. toString then joins the fixed fields with the optional ones into
 * one & separated string, where preview prints as true or false.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AnswerFlagParameters {
    private String site = "stackoverflow";
    private String key = "YOUR_API_KEY";
    private String filter = "!6I*EemeYa3AqNFfv1cLJC1z.ExvXFiIguUXmWQXAWu-5(EMnJQgOX91NyDg";
    private String access_token;
    private Integer option_id;
    private String comment;
    private boolean preview;

    public AnswerFlagParameters(String accessToken, Integer optionId, String comment) {
        this.access_token = accessToken;
        this.option_id = optionId;
        if (comment != null) {
            try {
                this.comment = URLEncoder.encode(comment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                this.comment = comment;
            }
        } else {
            // A null comment is stored as an empty string, so the comment field is never null and
            // toString always appends "&comment=", with no value in that case.
            this.comment = "";
        }
    }

    public AnswerFlagParameters(String accessToken, Integer optionId, String comment, boolean preview) {
        this(accessToken, optionId, comment);
        this.preview = preview;
    }

    @Override
    public String toString() {
        String baseString = String.format("site=%s&key=%s&filter=%s&access_token=%s&preview=%s", site, key, filter, access_token, preview);
        // The option id is added only when it is set, so a null id leaves the field out instead of
        // sending the text "null".
        if (option_id != null) {
            baseString += "&option_id=" + option_id;
        }

        if (comment != null) {
            baseString += "&comment=" + comment;
        }

        return baseString;
    }
}
