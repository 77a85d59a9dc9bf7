/*
 * Builds the Gson JSON items the app reads from SiteData records, for a viewer who may be null.
 * question and answer both go through postFields, which adds votes, dates, owner, links,
 * per-viewer can_* flags and the post's comments. question can also list its answers: the accepted
 * one first, then higher score, then older. Page links come from web, on the last site parameter
 * the app sent or the file's default, and image URLs come from the request's origin via Req.url.
 * Editing is open to the owner, moderators, users with at least 2000 reputation and
 * community-owned posts, and closing to moderators or users with at least 3000.
 */
package localsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import localsite.LocalSiteServer.Req;
import localsite.SiteData.AchievementRec;
import localsite.SiteData.AnswerRec;
import localsite.SiteData.CommentRec;
import localsite.SiteData.InboxRec;
import localsite.SiteData.OtherSite;
import localsite.SiteData.PostRec;
import localsite.SiteData.QuestionRec;
import localsite.SiteData.UserRec;

/**
 * Part of the local site server: turns the state into the JSON items the app reads (questions
 * with answers and comments, users, inbox items, achievements, sites), with the per-user fields
 * (votes, favorites, can_*) worked out for the viewer. Links and images are absolute URLs on the
 * origin the request was sent to.
 */
final class SiteJson {

    static final int EDIT_REPUTATION = 2000;
    static final int CLOSE_REPUTATION = 3000;

    private final SiteData mData;

    SiteJson(SiteData data) {
        mData = data;
    }

    boolean canEdit(UserRec u, PostRec p) {
        return u != null && (p.owner == u.user_id || u.isModerator() || u.reputation >= EDIT_REPUTATION
                || p.community_owned_date != null);
    }

    /** A page of the site's web host, named by the site parameter the app sends (links open in the app). */
    String web(String path) {
        String site = mData.lastSiteParameter != null ? mData.lastSiteParameter : mData.default_site_parameter;
        return "https://" + site + ".com" + path;
    }

    String link(Req r, PostRec p) {
        QuestionRec q = mData.questionOf(p);
        String questionPath = "/questions/" + q.question_id + "/" + slug(q.title);
        return web(p instanceof AnswerRec ? questionPath + "/" + ((AnswerRec) p).answer_id + "#" + ((AnswerRec) p).answer_id : questionPath);
    }

    private static String slug(String title) {
        String slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return slug.length() > 60 ? slug.substring(0, 60) : slug;
    }

    private void postFields(JsonObject o, PostRec p, UserRec viewer, Req r) {
        int postId = mData.postId(p);
        int vote = mData.vote(viewer, postId);
        o.addProperty("score", p.score);
        o.addProperty("up_vote_count", p.up_vote_count);
        o.addProperty("down_vote_count", p.down_vote_count);
        o.addProperty("upvoted", vote > 0);
        o.addProperty("downvoted", vote < 0);
        o.addProperty("creation_date", p.creation_date);
        o.addProperty("last_activity_date", p.last_activity_date);
        o.addProperty("last_edit_date", p.last_edit_date);
        o.addProperty("community_owned_date", p.community_owned_date);
        o.addProperty("body", p.body);
        o.addProperty("body_markdown", Markdown.escape(p.body_markdown));
        o.add("owner", p.owner == 0 ? null : shallowUser(mData.user(p.owner), r));
        o.add("last_editor", p.last_editor == null ? null : shallowUser(mData.user(p.last_editor), r));
        o.addProperty("link", link(r, p));
        o.addProperty("share_link", web((p instanceof AnswerRec ? "/a/" : "/q/") + postId));
        boolean loggedIn = viewer != null;
        boolean canEdit = canEdit(viewer, p);
        o.addProperty("can_comment", loggedIn && mData.questionOf(p).locked_date == null);
        o.addProperty("can_edit", canEdit);
        o.addProperty("can_suggest_edit", loggedIn && !canEdit);
        o.addProperty("can_flag", loggedIn && p.owner != viewer.user_id);
        JsonArray comments = new JsonArray();
        for (CommentRec c : mData.commentsOf(postId)) {
            comments.add(comment(c, viewer, r));
        }
        o.add("comments", comments);
        o.addProperty("comment_count", comments.size());
    }

    JsonObject question(QuestionRec q, UserRec viewer, Req r, boolean withAnswers) {
        JsonObject o = new JsonObject();
        o.addProperty("question_id", q.question_id);
        o.addProperty("title", Markdown.escape(q.title));
        o.add("tags", strings(q.tags));
        postFields(o, q, viewer, r);
        List<AnswerRec> answers = mData.answersOf(q.question_id);
        boolean answered = q.accepted_answer_id != null;
        for (AnswerRec a : answers) {
            answered |= a.score > 0;
        }
        o.addProperty("answer_count", answers.size());
        o.addProperty("accepted_answer_id", q.accepted_answer_id);
        o.addProperty("is_answered", answered);
        o.addProperty("view_count", q.view_count);
        o.addProperty("favorited", viewer != null && viewer.favorites.contains(q.question_id));
        int favoriteCount = 0;
        for (UserRec u : mData.users) {
            favoriteCount += u.favorites.contains(q.question_id) ? 1 : 0;
        }
        o.addProperty("favorite_count", favoriteCount);
        o.addProperty("can_answer", viewer != null && q.closed_date == null && q.locked_date == null);
        o.addProperty("can_close", viewer != null && q.closed_date == null
                && (viewer.isModerator() || viewer.reputation >= CLOSE_REPUTATION));
        o.addProperty("locked_date", q.locked_date);
        o.addProperty("protected_date", q.protected_date);
        o.addProperty("closed_date", q.closed_date);
        if (q.closed_date != null) {
            o.addProperty("closed_reason", q.closed_reason);
            o.add("closed_details", closedDetails(q, r));
        }
        if (q.bounty_closes_date != null && q.bounty_closes_date > SiteData.now()) {
            o.addProperty("bounty_closes_date", q.bounty_closes_date);
            o.addProperty("bounty_amount", q.bounty_amount);
            o.add("bounty_user", q.bounty_user == null ? null : shallowUser(mData.user(q.bounty_user), r));
        }
        if (q.migrated_to != null) {
            JsonObject m = new JsonObject();
            m.add("other_site", site(q.migrated_to.site, r));
            m.addProperty("question_id", q.migrated_to.question_id);
            m.addProperty("on_date", q.migrated_to.on_date);
            o.add("migrated_to", m);
        }
        if (withAnswers) {
            answers.sort(Comparator.comparing((AnswerRec a) -> !Integer.valueOf(a.answer_id).equals(q.accepted_answer_id))
                    .thenComparingInt(a -> -a.score).thenComparingLong(a -> a.creation_date));
            JsonArray array = new JsonArray();
            for (AnswerRec a : answers) {
                array.add(answer(a, viewer, r));
            }
            o.add("answers", array);
        }
        return o;
    }

    private JsonObject closedDetails(QuestionRec q, Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("on_hold", q.on_hold);
        d.addProperty("reason", q.closed_reason);
        d.addProperty("description", q.closed_description);
        JsonArray users = new JsonArray();
        for (int id : q.closed_by) {
            users.add(shallowUser(mData.user(id), r));
        }
        d.add("users", users);
        if (q.duplicate_of != null) {
            JsonArray originals = new JsonArray();
            for (int id : q.duplicate_of) {
                QuestionRec original = mData.question(id);
                if (original != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("question_id", original.question_id);
                    o.addProperty("title", Markdown.escape(original.title));
                    o.addProperty("answer_count", mData.answersOf(id).size());
                    o.addProperty("accepted_answer_id", original.accepted_answer_id);
                    originals.add(o);
                }
            }
            d.add("original_questions", originals);
        }
        return d;
    }

    JsonObject answer(AnswerRec a, UserRec viewer, Req r) {
        JsonObject o = new JsonObject();
        QuestionRec q = mData.question(a.question_id);
        o.addProperty("answer_id", a.answer_id);
        o.addProperty("question_id", a.question_id);
        o.addProperty("is_accepted", q != null && Integer.valueOf(a.answer_id).equals(q.accepted_answer_id));
        o.addProperty("awarded_bounty_amount", a.awarded_bounty_amount);
        o.addProperty("title", q == null ? null : Markdown.escape(q.title));
        postFields(o, a, viewer, r);
        return o;
    }

    JsonObject comment(CommentRec c, UserRec viewer, Req r) {
        JsonObject o = new JsonObject();
        PostRec p = mData.post(c.post_id);
        o.addProperty("comment_id", c.comment_id);
        o.addProperty("post_id", c.post_id);
        o.addProperty("post_type", p instanceof AnswerRec ? "answer" : "question");
        o.addProperty("score", c.score);
        o.addProperty("edited", c.edited);
        o.addProperty("creation_date", c.creation_date);
        o.addProperty("body", Markdown.renderInline(c.body_markdown));
        o.addProperty("body_markdown", Markdown.escape(c.body_markdown));
        o.add("owner", c.owner == 0 ? null : shallowUser(mData.user(c.owner), r));
        o.addProperty("link", web("/posts/comments/" + c.comment_id));
        o.addProperty("can_flag", viewer != null && viewer.user_id != c.owner);
        o.addProperty("upvoted", mData.commentUpvoted(viewer, c.comment_id));
        return o;
    }

    JsonObject shallowUser(UserRec u, Req r) {
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("display_name", Markdown.escape(u.display_name));
        o.addProperty("user_type", u.user_type);
        if (!"does_not_exist".equals(u.user_type)) {
            o.addProperty("user_id", u.user_id);
            o.addProperty("reputation", u.reputation);
            o.addProperty("profile_image", r.url("/images/avatar/" + u.user_id + ".png"));
            o.addProperty("link", web("/users/" + u.user_id));
            JsonObject badges = new JsonObject();
            badges.addProperty("gold", u.badge_counts.gold);
            badges.addProperty("silver", u.badge_counts.silver);
            badges.addProperty("bronze", u.badge_counts.bronze);
            o.add("badge_counts", badges);
        }
        return o;
    }

    JsonObject fullUser(UserRec u, Req r) {
        JsonObject o = shallowUser(u, r);
        o.addProperty("account_id", u.account_id);
        o.addProperty("creation_date", u.creation_date);
        o.addProperty("about_me", u.about_me);
        o.addProperty("location", u.location);
        o.addProperty("website_url", u.website_url);
        int questions = 0;
        int answers = 0;
        for (QuestionRec q : mData.questions) {
            questions += q.owner == u.user_id ? 1 : 0;
        }
        for (AnswerRec a : mData.answers) {
            answers += a.owner == u.user_id ? 1 : 0;
        }
        o.addProperty("question_count", questions);
        o.addProperty("answer_count", answers);
        o.addProperty("is_employee", false);
        return o;
    }

    static JsonObject tagPreference(UserRec u, String tag, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("tag_preference_type", type);
        o.addProperty("tag_name", tag);
        o.addProperty("user_id", u.user_id);
        return o;
    }

    JsonObject inboxItem(InboxRec i, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("item_type", i.item_type);
        o.addProperty("is_unread", i.is_unread);
        o.addProperty("title", Markdown.escape(i.title));
        o.addProperty("body", Markdown.escape(i.body));
        o.addProperty("creation_date", i.creation_date);
        o.addProperty("question_id", i.question_id);
        o.addProperty("answer_id", i.answer_id);
        o.addProperty("comment_id", i.comment_id);
        String link = i.link != null ? web(i.link)
                : i.comment_id != null ? web("/posts/comments/" + i.comment_id)
                : i.answer_id != null && mData.answer(i.answer_id) != null ? link(r, mData.answer(i.answer_id))
                : i.question_id != null && mData.question(i.question_id) != null ? link(r, mData.question(i.question_id)) : null;
        o.addProperty("link", link);
        o.add("site", site(i.site, r));
        return o;
    }

    JsonObject achievement(AchievementRec a, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("achievement_type", a.achievement_type);
        o.addProperty("reputation_change", a.reputation_change);
        o.addProperty("badge_rank", a.badge_rank);
        o.addProperty("is_unread", a.is_unread);
        o.addProperty("title", Markdown.escape(a.title));
        o.addProperty("creation_date", a.creation_date);
        PostRec p = a.post_id == null ? null : mData.post(a.post_id);
        o.addProperty("link", p != null ? link(r, p) : a.link != null ? web(a.link) : null);
        o.add("site", site(a.site, r));
        return o;
    }

    /**
     * The site object: the data file's other sites by api_site_parameter, "meta" for this site's
     * meta, and this site itself for null, under the site parameter the app sends.
     */
    JsonObject site(String which, Req r) {
        String main = mData.lastSiteParameter != null ? mData.lastSiteParameter : mData.default_site_parameter;
        JsonObject o = new JsonObject();
        String parameter = which == null ? main : which.equals("meta") ? "meta." + main : which;
        String name = which == null ? mData.site.name : which.equals("meta") ? "Meta " + mData.site.name : which;
        String audience = mData.site.audience;
        for (OtherSite other : mData.other_sites) {
            if (other.api_site_parameter.equals(which)) {
                name = other.name;
                audience = other.audience;
            }
        }
        String path = which == null ? "" : "/sites/" + parameter;
        o.addProperty("name", name);
        o.addProperty("api_site_parameter", parameter);
        o.addProperty("site_url", web(path));
        o.addProperty("audience", audience);
        o.addProperty("site_type", which != null && which.equals("meta") ? "meta_site" : "main_site");
        o.addProperty("site_state", "normal");
        o.addProperty("icon_url", r.url("/images/site/" + parameter + ".png"));
        o.addProperty("favicon_url", r.url("/images/site/" + parameter + "-favicon.png"));
        o.addProperty("logo_url", r.url("/images/site/" + parameter + "-logo.png"));
        return o;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
