/*
 * Holds unsent post text in one of two forms: a question draft with title, body and
 * comma-separated tags, or an answer draft tied to a question id. Each static factory calls its
 * own private constructor, and that constructor fixes the draft's kind, which no method changes
 * afterwards. The preview getters turn the raw fields into short display strings.
 */
package com.dorratia.stackoverflow.models;

import com.dorratia.stackoverflow.utils.Helpers;

import java.io.Serializable;

public class PostDraft implements Serializable {

    public static PostDraft forQuestion(int id, String t, String b, String rawTags) {
        return new PostDraft(id, t, b, rawTags);
    }

    public static PostDraft forAnswer(int id, Integer questionId, String b) {
        return new PostDraft(id, questionId, b);
    }

    private int draftId;
    private String title;
    private String body;
    private String tags;
    private Integer questionId;
    private boolean isQuestionDraft;

    private PostDraft(int id, String t, String b, String rawTags) {
        draftId = id;
        title = t;
        body = b;
        tags = rawTags;
        isQuestionDraft = true;
    }

    private PostDraft(int id, Integer qId, String b) {
        draftId = id;
        questionId = qId;
        body = b;
        isQuestionDraft = false;
    }

    public int getDraftId() {
        return draftId;
    }

    public boolean isQuestionDraft() {
        return isQuestionDraft;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public boolean hasTitle() {
        // Answer drafts always count as having a title because they never carry one; a question
        // draft needs a non-empty title.
        return !isQuestionDraft() || (title != null && title.length() > 0);
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePreview() {
        // Answer drafts get a generated label, e.g. question id 42 gives "Answer to Question 42";
        // a question draft without a title gives an empty string.
        return isQuestionDraft() ? (hasTitle() ? this.title : "") : "Answer to Question " + getQuestionId();
    }

    public boolean hasBody() {
        return body != null && body.length() > 0;
    }

    public String getBody() {
        return body;
    }

    public String getBodyPreview() {
        // Bodies shorter than 100 characters are returned whole; longer ones are cut to 100
        // characters plus an ellipsis, and a body of exactly 100 characters also gets the
        // ellipsis.
        return !hasBody() ? "" : (body.length() < 100 ? body : body.substring(0, 100) + "…");
    }

    public boolean hasTags() {
        return tags != null && tags.length() > 0;
    }

    public String getTags() {
        return tags;
    }

    public String getStyledTags() {
        String tagsString = "";
        if (hasTags()) {
            // Splits on bare commas without trimming, so any space after a comma stays at the
            // start of the next tag.
            String[] tags = this.tags.split(",");
            tagsString = Helpers.concatTags(tags);
        }

        return tagsString;
    }

}
