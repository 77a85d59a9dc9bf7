/*
 * Holds the site, question, answer and comment ids for one post and moves them between Stack
 * Overflow URLs and Android Bundles. fromLink accepts only three exact Stack Overflow hosts and
 * tries the question, answer and comment path patterns in that order, filling only the id that
 * matches. addToBundle and fromBundle round-trip the fields under fixed keys, with null ids left
 * out.
 */
package com.dorratia.stackoverflow.utils;

import android.net.Uri;
import android.os.Bundle;

import com.dorratia.stacman.Site;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A data container for question and answer ids, that can convert to and from StackOverflow links.
 */
public class SOPendingQuestionData {
    private static Pattern commentLinkPattern = Pattern.compile("^/posts/comments/(\\d+)");
    /**
     * "/questions/123/some-title/456" yields question 123 and answer 456; "/q/123" or
     * "/questions/123/some-title" yields only the question, since the optional group needs a
     * trailing number.
     */
    private static Pattern questionLinkPattern = Pattern.compile("^/q(?:uestions)?/(\\d+)(?:/[\\w-]+/(\\d+))?");
    private static Pattern answerLinkPattern = Pattern.compile("^/a/(\\d+)");

    public Integer AnswerId;
    public Integer QuestionId;
    public Integer CommentId;
    public String SiteApiParameter;

    public SOPendingQuestionData(String siteId, Integer questionId, Integer answerId, Integer commentId) {
        AnswerId = answerId;
        QuestionId = questionId;
        CommentId = commentId;
        SiteApiParameter = siteId;
    }

    /**
     * Parses a question link (question, answer, or comment) for the relevant ids.
     * @param url The Stack Overflow question link.
     * @return A SOPendingQuestionData instance with relevant information, or null.
     */
    public static SOPendingQuestionData fromLink(String url) {
        Uri urlAsUri;
        try {
            urlAsUri = Uri.parse(url);
        }
        catch (Exception e) { return null; }

        // The host must equal one of the three names exactly, so other subdomains and differently
        // cased hosts return null.
        String host = urlAsUri.getHost();
        if (host == null || !(
                host.equals("stackoverflow.com") ||
                host.equals("www.stackoverflow.com") ||
                host.equals("dev.stackoverflow.com")
        )) {
            return null;
        }

        // Every parsed link is assigned this one site, whatever host matched.
        Site site = Sites.StackOverflow;

        String path = urlAsUri.getPath();
        Matcher m = questionLinkPattern.matcher(path);
        // lookingAt anchors at the path start but allows trailing text such as extra segments.
        if (m.lookingAt()) {
            // It's a question or answer!
            int questionId = Integer.parseInt(m.group(1));
            Integer answerId = null;
            if (m.group(2) != null) {
                answerId = Integer.parseInt(m.group(2));
            }

            return new SOPendingQuestionData(
                    site.getApiSiteParameter(),
                    questionId,
                    answerId,
                    null
            );
        } else {
            // Only tried when the question pattern fails, e.g. "/a/456" gives answer 456 with no
            // question.
            m = answerLinkPattern.matcher(path);
            if (m.lookingAt()) {
                // It's a direct-link to an answer!
                int answerId = Integer.parseInt(m.group(1));
                return new SOPendingQuestionData(
                        site.getApiSiteParameter(),
                        null,
                        answerId,
                        null
                );
            } else {
                m = commentLinkPattern.matcher(path);
                if (m.lookingAt()) {
                    // It's a direct-link to a comment!
                    int commentId = Integer.parseInt(m.group(1));
                    return new SOPendingQuestionData(
                            site.getApiSiteParameter(),
                            null,
                            null,
                            commentId
                    );
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PendingQuestionData: ");
        if (QuestionId != null) { sb.append("QuestionId: ").append(QuestionId).append(" "); }
        if (AnswerId != null) { sb.append("AnswerId: ").append(AnswerId).append(" "); }
        if (CommentId != null) { sb.append("CommentId: ").append(CommentId).append(" "); }
        return sb.toString();
    }

    public boolean isEmpty() {
        // Ignores SiteApiParameter, so a site-only instance still counts as empty.
        return QuestionId == null && AnswerId == null && CommentId == null;
    }

    public Bundle addToBundle(Bundle bundle) {
        // The site is always written, even when null, and null ids are skipped, so fromBundle sees
        // them as absent.
        bundle.putString("com.dorratia.marvin:site_name", SiteApiParameter);

        if (QuestionId != null) {
            bundle.putInt("com.dorratia.marvin:question_id", QuestionId);
        }

        if (AnswerId != null) {
            bundle.putInt("com.dorratia.marvin:answer_id", AnswerId);
        }

        if (CommentId != null) {
            bundle.putInt("com.dorratia.marvin:comment_id", CommentId);
        }

        // Returns the same bundle it was given, letting callers chain the call.
        return bundle;
    }

    public static SOPendingQuestionData fromBundle(Bundle bundle) {
        String site = bundle.getString("com.dorratia.marvin:site_name");
        // -1 marks an absent key because getInt returns a primitive; a stored id of -1 would also
        // come back as null.
        Integer questionId = bundle.getInt("com.dorratia.marvin:question_id", -1);
        if (questionId == -1) { questionId = null; }
        Integer answerId = bundle.getInt("com.dorratia.marvin:answer_id", -1);
        if (answerId == -1) { answerId = null; }
        Integer commentId = bundle.getInt("com.dorratia.marvin:comment_id", -1);
        if (commentId == -1) { commentId = null; }
        return new SOPendingQuestionData(site, questionId, answerId, commentId);
    }
}
