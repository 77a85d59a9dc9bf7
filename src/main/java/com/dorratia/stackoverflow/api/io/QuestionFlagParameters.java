/*
 * Builds the form body for flagging a question, optionally naming a duplicate by question id and
 * target site. The constructor encodes only the comment. toString appends each optional field
 * after the fixed ones in a set order, and leaves out those that are null.
 */
package com.dorratia.stackoverflow.api.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QuestionFlagParameters {
    private String site = "stackoverflow";
    private String key = "YOUR_API_KEY";
    private String filter = "!6I*EemeYa3AqNFfv1cLJC1z.ExvXFiIguUXmWQXAWu-5(EMnJQgOX91NyDg";
    private String access_token;
    private Integer option_id;
    private String target_site;
    private Integer question_id;
    private String comment;
    private boolean preview;

    public QuestionFlagParameters(String accessToken, Integer optionId, String comment, String targetSite, Integer duplicateQuestionId) {
        this.access_token = accessToken;
        this.option_id = optionId;
        this.target_site = targetSite;
        // The duplicate's id is later sent as question_id. The target site is stored as given,
        // without URL encoding.
        this.question_id = duplicateQuestionId;
        if (comment != null) {
            try {
                this.comment = URLEncoder.encode(comment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                this.comment = comment;
            }
        } else {
            // A null comment becomes an empty string, so toString always appends "&comment=", even
            // with nothing after it.
            this.comment = "";
        }
    }

    public QuestionFlagParameters(String accessToken, Integer optionId, String comment, String targetSite, Integer duplicateQuestionId, boolean preview) {
        this(accessToken, optionId, comment, targetSite, duplicateQuestionId);
        this.preview = preview;
    }

    @Override
    public String toString() {
        // With option 5, duplicate id 42, a null comment and no target site, the result ends in
        // "&preview=false&option_id=5&question_id=42&comment=".
        String baseString = String.format("site=%s&key=%s&filter=%s&access_token=%s&preview=%s", site, key, filter, access_token, preview);
        if (option_id != null) {
            baseString += "&option_id=" + option_id;
        }

        if (question_id != null) {
            baseString += "&question_id=" + question_id;
        }

        if (comment != null) {
            baseString += "&comment=" + comment;
        }

        // The target site is added only when it is given, and it is always the last field.
        if (target_site != null) {
            baseString += "&target_site=" + target_site;
        }

        return baseString;
    }
}
