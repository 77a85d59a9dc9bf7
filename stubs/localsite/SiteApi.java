/*
 * Routes each /2.3/ path by its first segments to a read or write handler, all of which work on
 * the shared in-memory SiteData and render items through SiteJson. Reads collect records, sort
 * them and cut one page. Writes require POST and a known token, change the records in place and
 * answer with the changed item. A broken rule comes back as a thrown ApiError rather than a return
 * value.
 */
package localsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localsite.LocalSiteServer.ApiError;
import localsite.LocalSiteServer.Req;
import localsite.SiteData.AchievementRec;
import localsite.SiteData.AnswerRec;
import localsite.SiteData.CommentRec;
import localsite.SiteData.FlagRec;
import localsite.SiteData.InboxRec;
import localsite.SiteData.PostRec;
import localsite.SiteData.QuestionRec;
import localsite.SiteData.TagRec;
import localsite.SiteData.UserRec;

import static localsite.LocalSiteServer.badId;
import static localsite.LocalSiteServer.denied;
import static localsite.LocalSiteServer.wrap;
import static localsite.LocalSiteServer.writeFailed;

/**
 * Part of the local site server: the site API under /2.3/ (stands in for the site's public API,
 * as QuestionsService and UserService call it). Filters are ignored; every item carries all the
 * fields the app reads.
 */
final class SiteApi {

    /**
     * Question lists and search default to 10 items per page here, whereas the public API's
     * default pagesize is 30; other lists here do use 30.
     */
    private static final int LIST_PAGE_SIZE = 10;
    private static final int PAGE_SIZE = 30;
    private static final int CLOSE_VOTES_NEEDED = 3;
    private static final Pattern TAG_TERM = Pattern.compile("\\[([^\\]]+)\\]");
    private static final Pattern USER_TERM = Pattern.compile("(?i)\\buser:(\\d+|me)\\b");

    private final SiteData mData;
    private final SiteJson mJson;

    SiteApi(SiteData data, SiteJson json) {
        mData = data;
        mJson = json;
    }

    JsonObject handle(Req r, String path) {
        String site = r.param("site");
        // The site parameter is only recorded and never checked, so a request with no site or an
        // unknown one still gets an answer here, while the public API rejects per-site methods
        // without a valid site.
        if (site != null && !site.isEmpty()) {
            mData.lastSiteParameter = site;
        }
        String[] s = path.split("/");
        String head = s[0];
        String second = s.length > 1 ? s[1] : "";
        String third = s.length > 2 ? s[2] : "";
        String tail = s.length > 2 ? String.join("/", Arrays.copyOfRange(s, 2, s.length)) : "";
        switch (head) {
            case "tags":
                return tags(r);
            case "search":
                // This /search reads a free-text q with [tag] and user: terms; the public /search
                // takes intitle and tagged instead, and a q parameter belongs to /search/advanced
                // there.
                return questionList(r, search(r.param("q"), viewer(r)), sortOf(r), LIST_PAGE_SIZE);
            case "questions":
                if (s.length == 1) {
                    return questionList(r, new ArrayList<>(mData.questions), sortOf(r), LIST_PAGE_SIZE);
                } else if (second.equals("add")) {
                    return ask(r, r.boolParam("preview"));
                } else if (second.equals("render")) {
                    return ask(r, true);
                } else if (s.length == 2) {
                    return questionsById(r, second);
                }
                return questionRoute(r, question(second), tail);
            case "answers":
                if (s.length == 2) {
                    return answersById(r, second);
                } else if (third.equals("questions")) {
                    return answerQuestions(r, second);
                }
                return answerRoute(r, answer(second), tail);
            case "comments":
                if (s.length == 2) {
                    return commentsById(r, second);
                }
                return commentRoute(r, comment(second), tail);
            case "posts":
                if (tail.equals("comments/add")) {
                    return addComment(r, id(second, "post"));
                }
                break;
            case "me":
                return me(r, s.length > 1 ? second : "");
            case "users":
                if (s.length == 2) {
                    return usersById(r, second);
                } else if (third.equals("top-tags")) {
                    return topTags(r, user(second));
                } else if (third.equals("posts")) {
                    return userPosts(r, user(second));
                }
                break;
            default:
                break;
        }
        throw noMethod(path);
    }

    private static ApiError noMethod(String path) {
        return new ApiError(404, "no_method", "No method /2.3/" + path + " on this server.");
    }

    // Auth.

    /** The token's user; null for an anonymous request (no token, an empty one, or an anonymous one). */
    UserRec viewer(Req r) {
        String token = r.param("access_token");
        if (token == null || token.isEmpty() || token.equals("null")) {
            return null;
        }
        Integer userId = mData.tokens.get(token);
        if (userId == null) {
            throw new ApiError(401, "invalid_access_token",
                    "Invalid access_token: the application did not create token " + token + ".");
        }
        return mData.user(userId);
    }

    UserRec writer(Req r) {
        UserRec u = viewer(r);
        if (u == null) {
            throw new ApiError(401, "access_token_required", "This method requires an access_token; please log in.");
        }
        return u;
    }

    private static void requirePost(Req r) {
        if (!"POST".equals(r.method)) {
            throw new ApiError(404, "no_method", "This method must be called with POST.");
        }
    }

    // Ids.

    private static int id(String text, String what) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw badId(what, text);
        }
    }

    private static List<Integer> ids(String text, String what) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(";")) {
            if (!part.trim().isEmpty()) {
                ids.add(id(part, what));
            }
        }
        if (ids.isEmpty()) {
            throw badId(what, text);
        }
        return ids;
    }

    private QuestionRec question(String text) {
        QuestionRec q = mData.question(id(text, "question"));
        if (q == null) {
            throw badId("question", text);
        }
        return q;
    }

    private AnswerRec answer(String text) {
        AnswerRec a = mData.answer(id(text, "answer"));
        if (a == null) {
            throw badId("answer", text);
        }
        return a;
    }

    private CommentRec comment(String text) {
        CommentRec c = mData.comment(id(text, "comment"));
        if (c == null) {
            throw badId("comment", text);
        }
        return c;
    }

    private UserRec user(String text) {
        UserRec u = mData.user(id(text, "user"));
        if (u == null) {
            throw badId("user", text);
        }
        return u;
    }

    // Reads.

    private JsonObject tags(Req r) {
        String inname = r.param("inname", "").toLowerCase(Locale.ROOT);
        List<TagRec> found = new ArrayList<>();
        for (TagRec t : mData.tags) {
            if (t.name.contains(inname)) {
                found.add(t);
            }
        }
        found.sort("name".equals(r.param("sort")) ? Comparator.comparing((TagRec t) -> t.name)
                : Comparator.comparingInt((TagRec t) -> -t.count).thenComparing(t -> t.name));
        List<JsonElement> items = new ArrayList<>();
        for (TagRec t : found) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t.name);
            o.addProperty("count", t.count);
            // These three flags are fixed at false for every tag here, whereas the public API
            // reports each tag's actual synonym, required and moderator-only settings.
            o.addProperty("has_synonyms", false);
            o.addProperty("is_required", false);
            o.addProperty("is_moderator_only", false);
            items.add(o);
        }
        return page(r, items, PAGE_SIZE);
    }

    /** Questions matching a query of words, [tag] terms and user:N (or user:me). */
    List<QuestionRec> search(String q, UserRec viewer) {
        List<String> tags = new ArrayList<>();
        Integer owner = null;
        String rest = q == null ? "" : q;
        Matcher m = TAG_TERM.matcher(rest);
        while (m.find()) {
            tags.add(m.group(1).trim().toLowerCase(Locale.ROOT));
        }
        rest = m.replaceAll(" ");
        m = USER_TERM.matcher(rest);
        while (m.find()) {
            owner = m.group(1).equalsIgnoreCase("me") ? (viewer == null ? -1 : viewer.user_id) : Integer.valueOf(m.group(1));
        }
        rest = m.replaceAll(" ");
        List<String> words = words(rest);
        List<QuestionRec> found = new ArrayList<>();
        for (QuestionRec question : mData.questions) {
            String text = (question.title + " " + question.body_markdown + " " + String.join(" ", question.tags)).toLowerCase(Locale.ROOT);
            boolean match = question.tags.containsAll(tags) && (owner == null || question.owner == owner);
            for (String word : words) {
                match &= text.contains(word);
            }
            if (match) {
                found.add(question);
            }
        }
        return found;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[\\s\"]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static String sortOf(Req r) {
        return r.param("sort", "activity");
    }

    private Comparator<QuestionRec> order(String sort, Req r) {
        Comparator<QuestionRec> byActivity = Comparator.comparingLong((QuestionRec q) -> -q.last_activity_date);
        switch (sort) {
            case "votes":
                return Comparator.comparingInt((QuestionRec q) -> -q.score).thenComparing(byActivity);
            case "creation":
                return Comparator.comparingLong((QuestionRec q) -> -q.creation_date);
            case "relevance":
                List<String> words = words(TAG_TERM.matcher(USER_TERM.matcher(r.param("q", "")).replaceAll(" ")).replaceAll(" "));
                return Comparator.comparingInt((QuestionRec q) -> -relevance(q, words)).thenComparing(byActivity);
            default:
                return byActivity;
        }
    }

    private static int relevance(QuestionRec q, List<String> words) {
        int points = 0;
        for (String word : words) {
            points += (q.title.toLowerCase(Locale.ROOT).contains(word) ? 3 : 0) + (q.tags.contains(word) ? 2 : 0)
                    + (q.body_markdown.toLowerCase(Locale.ROOT).contains(word) ? 1 : 0);
        }
        return points;
    }

    private JsonObject questionList(Req r, List<QuestionRec> list, String sort, int pageSize) {
        list.sort(order(sort, r));
        UserRec viewer = viewer(r);
        List<JsonElement> items = new ArrayList<>();
        for (QuestionRec q : list) {
            items.add(mJson.question(q, viewer, r, false));
        }
        return page(r, items, pageSize);
    }

    private static JsonObject page(Req r, List<JsonElement> items, int defaultSize) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, Math.min(100, r.intParam("pagesize", defaultSize)));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        return wrap(items.subList(from, to), to < items.size());
    }

    private JsonObject questionsById(Req r, String idText) {
        // No limit is put on how many ids one call may name here, whereas the public API accepts
        // at most 100 semicolon-separated ids per call.
        List<Integer> ids = ids(idText, "question");
        List<QuestionRec> found = new ArrayList<>();
        for (int id : new LinkedHashSet<>(ids)) {
            QuestionRec q = mData.question(id);
            if (q != null) {
                found.add(q);
            }
        }
        found.sort(order(sortOf(r), r));
        UserRec viewer = viewer(r);
        List<JsonElement> items = new ArrayList<>();
        for (QuestionRec q : found) {
            items.add(mJson.question(q, viewer, r, true));
        }
        return wrap(items, false);
    }

    private JsonObject answersById(Req r, String idText) {
        UserRec viewer = viewer(r);
        List<JsonElement> items = new ArrayList<>();
        for (int id : new LinkedHashSet<>(ids(idText, "answer"))) {
            AnswerRec a = mData.answer(id);
            if (a != null) {
                items.add(mJson.answer(a, viewer, r));
            }
        }
        return wrap(items, false);
    }

    private JsonObject answerQuestions(Req r, String idText) {
        UserRec viewer = viewer(r);
        List<JsonElement> items = new ArrayList<>();
        for (int id : new LinkedHashSet<>(ids(idText, "answer"))) {
            AnswerRec a = mData.answer(id);
            if (a != null) {
                items.add(mJson.question(mData.question(a.question_id), viewer, r, false));
            }
        }
        return wrap(items, false);
    }

    private JsonObject commentsById(Req r, String idText) {
        UserRec viewer = viewer(r);
        List<JsonElement> items = new ArrayList<>();
        for (int id : new LinkedHashSet<>(ids(idText, "comment"))) {
            CommentRec c = mData.comment(id);
            if (c != null) {
                items.add(mJson.comment(c, viewer, r));
            }
        }
        return wrap(items, false);
    }

    private JsonObject usersById(Req r, String idText) {
        List<JsonElement> items = new ArrayList<>();
        for (int id : new LinkedHashSet<>(ids(idText, "user"))) {
            UserRec u = mData.user(id);
            if (u != null && !"does_not_exist".equals(u.user_type)) {
                items.add(mJson.fullUser(u, r));
            }
        }
        return wrap(items, false);
    }

    private JsonObject me(Req r, String what) {
        UserRec u = writer(r);
        List<JsonElement> items = new ArrayList<>();
        switch (what) {
            case "":
                return wrap(mJson.fullUser(u, r));
            case "tag-preferences":
                for (String tag : u.favorite_tags) {
                    items.add(SiteJson.tagPreference(u, tag, "favorite_tag"));
                }
                for (String tag : u.ignored_tags) {
                    items.add(SiteJson.tagPreference(u, tag, "ignored_tag"));
                }
                return wrap(items, false);
            case "favorites":
                List<QuestionRec> favorites = new ArrayList<>();
                for (int id : u.favorites) {
                    if (mData.question(id) != null) {
                        favorites.add(mData.question(id));
                    }
                }
                return questionList(r, favorites, sortOf(r), PAGE_SIZE);
            case "inbox":
                List<InboxRec> inbox = new ArrayList<>();
                for (InboxRec i : mData.inbox) {
                    if (i.user == u.user_id) {
                        inbox.add(i);
                    }
                }
                inbox.sort(Comparator.comparingLong(i -> -i.creation_date));
                for (InboxRec i : inbox) {
                    items.add(mJson.inboxItem(i, r));
                }
                return page(r, items, PAGE_SIZE);
            case "achievements":
                List<AchievementRec> achievements = new ArrayList<>();
                for (AchievementRec a : mData.achievements) {
                    if (a.user == u.user_id) {
                        achievements.add(a);
                    }
                }
                achievements.sort(Comparator.comparingLong(a -> -a.creation_date));
                for (AchievementRec a : achievements) {
                    items.add(mJson.achievement(a, r));
                }
                return page(r, items, PAGE_SIZE);
            default:
                throw noMethod("me/" + what);
        }
    }

    private JsonObject topTags(Req r, UserRec u) {
        Map<String, int[]> byTag = new LinkedHashMap<>();
        for (QuestionRec q : mData.questions) {
            for (String tag : q.tags) {
                int[] counts = byTag.computeIfAbsent(tag, k -> new int[4]);
                if (q.owner == u.user_id) {
                    counts[2]++;
                    counts[3] += q.score;
                }
                for (AnswerRec a : mData.answersOf(q.question_id)) {
                    if (a.owner == u.user_id) {
                        counts[0]++;
                        counts[1] += a.score;
                    }
                }
            }
        }
        List<Map.Entry<String, int[]>> entries = new ArrayList<>(byTag.entrySet());
        entries.removeIf(e -> e.getValue()[0] + e.getValue()[2] == 0);
        entries.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -(e.getValue()[1] + e.getValue()[3]))
                .thenComparingInt(e -> -(e.getValue()[0] + e.getValue()[2])).thenComparing(Map.Entry::getKey));
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<String, int[]> e : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("tag_name", e.getKey());
            o.addProperty("answer_count", e.getValue()[0]);
            o.addProperty("answer_score", e.getValue()[1]);
            o.addProperty("question_count", e.getValue()[2]);
            o.addProperty("question_score", e.getValue()[3]);
            o.addProperty("user_id", u.user_id);
            items.add(o);
        }
        return page(r, items, PAGE_SIZE);
    }

    private JsonObject userPosts(Req r, UserRec u) {
        List<PostRec> posts = new ArrayList<>();
        for (QuestionRec q : mData.questions) {
            if (q.owner == u.user_id) {
                posts.add(q);
            }
        }
        for (AnswerRec a : mData.answers) {
            if (a.owner == u.user_id) {
                posts.add(a);
            }
        }
        String sort = sortOf(r);
        posts.sort(sort.equals("votes") ? Comparator.comparingInt((PostRec p) -> -p.score).thenComparingLong(p -> -p.creation_date)
                : sort.equals("creation") ? Comparator.comparingLong((PostRec p) -> -p.creation_date)
                : Comparator.comparingLong((PostRec p) -> -p.last_activity_date));
        List<JsonElement> items = new ArrayList<>();
        for (PostRec p : posts) {
            QuestionRec q = mData.questionOf(p);
            JsonObject o = new JsonObject();
            o.addProperty("post_id", mData.postId(p));
            o.addProperty("post_type", p instanceof AnswerRec ? "answer" : "question");
            o.addProperty("score", p.score);
            o.addProperty("title", Markdown.escape(q.title));
            o.addProperty("creation_date", p.creation_date);
            o.addProperty("last_activity_date", p.last_activity_date);
            o.addProperty("link", mJson.link(r, p));
            o.add("owner", mJson.shallowUser(mData.user(p.owner), r));
            items.add(o);
        }
        return page(r, items, PAGE_SIZE);
    }

    // Writes on a question, an answer or a comment.

    private JsonObject questionRoute(Req r, QuestionRec q, String action) {
        switch (action) {
            case "close/options":
                writer(r);
                return wrap(flagOptions("close"), false);
            case "flags/options":
                writer(r);
                return wrap(flagOptions("question"), false);
            case "flags/add":
                return flag(r, q, "question", q.question_id);
            case "answers/add":
                return addAnswer(r, q, r.boolParam("preview"));
            case "answers/render":
                return addAnswer(r, q, true);
            case "edit":
                return edit(r, q);
            case "favorite":
            case "favorite/undo":
                requirePost(r);
                UserRec u = writer(r);
                u.favorites.remove(Integer.valueOf(q.question_id));
                if (action.equals("favorite")) {
                    u.favorites.add(q.question_id);
                }
                return wrap(mJson.question(q, u, r, false));
            default:
                return vote(r, q, action);
        }
    }

    private JsonObject answerRoute(Req r, AnswerRec a, String action) {
        switch (action) {
            case "flags/options":
                writer(r);
                return wrap(flagOptions("answer"), false);
            case "flags/add":
                return flag(r, a, "answer", a.answer_id);
            case "edit":
                return edit(r, a);
            case "accept":
            case "accept/undo":
                requirePost(r);
                UserRec u = writer(r);
                QuestionRec q = mData.question(a.question_id);
                if (q.owner != u.user_id) {
                    throw denied("Only the owner of the question can accept an answer.");
                }
                if (action.equals("accept")) {
                    if (q.accepted_answer_id != null) {
                        acceptReputation(mData.answer(q.accepted_answer_id), q, -1);
                    }
                    q.accepted_answer_id = a.answer_id;
                    acceptReputation(a, q, 1);
                } else {
                    if (q.accepted_answer_id == null || q.accepted_answer_id != a.answer_id) {
                        throw writeFailed("This answer is not accepted.");
                    }
                    acceptReputation(a, q, -1);
                    q.accepted_answer_id = null;
                }
                return wrap(mJson.answer(a, u, r));
            default:
                return vote(r, a, action);
        }
    }

    private void acceptReputation(AnswerRec a, QuestionRec q, int sign) {
        UserRec owner = mData.user(a.owner);
        if (owner != null && a.owner != q.owner) {
            mData.changeReputation(owner, 15, sign, q, a.answer_id);
        }
    }

    private JsonObject vote(Req r, PostRec p, String action) {
        int direction;
        boolean undo = action.endsWith("/undo");
        switch (undo ? action.substring(0, action.length() - "/undo".length()) : action) {
            case "upvote":
                direction = 1;
                break;
            case "downvote":
                direction = -1;
                break;
            default:
                throw noMethod(action);
        }
        requirePost(r);
        UserRec u = writer(r);
        int postId = mData.postId(p);
        QuestionRec q = mData.questionOf(p);
        if (p.owner == u.user_id) {
            throw denied("You can't vote for your own post.");
        }
        if (q.locked_date != null) {
            throw denied("This post is locked; votes are not allowed.");
        }
        int current = mData.vote(u, postId);
        if (undo && current != direction) {
            throw writeFailed("You have not " + (direction > 0 ? "upvoted" : "downvoted") + " this post.");
        } else if (!undo && current != 0) {
            throw writeFailed("You have already voted on this post; undo that vote first.");
        }
        int sign = undo ? -1 : 1;
        mData.setVote(u, postId, undo ? 0 : direction);
        p.score += direction * sign;
        if (direction > 0) {
            p.up_vote_count += sign;
        } else {
            p.down_vote_count += sign;
        }
        UserRec owner = mData.user(p.owner);
        if (owner != null && p.community_owned_date == null) {
            mData.changeReputation(owner, direction > 0 ? 10 : -2, sign, q, postId);
        }
        return wrap(p instanceof AnswerRec ? mJson.answer((AnswerRec) p, u, r) : mJson.question(q, u, r, false));
    }

    private JsonObject commentRoute(Req r, CommentRec c, String action) {
        if (action.equals("flags/options")) {
            writer(r);
            return wrap(flagOptions("comment"), false);
        } else if (action.equals("flags/add")) {
            return flag(r, c, "comment", c.comment_id);
        }
        requirePost(r);
        UserRec u = writer(r);
        String key = u.user_id + ":" + c.comment_id;
        switch (action) {
            case "upvote":
                if (c.owner == u.user_id) {
                    throw denied("You can't upvote your own comment.");
                } else if (!mData.commentUpvotes.add(key)) {
                    throw writeFailed("You have already upvoted this comment.");
                }
                c.score++;
                break;
            case "upvote/undo":
                if (!mData.commentUpvotes.remove(key)) {
                    throw writeFailed("You have not upvoted this comment.");
                }
                c.score--;
                break;
            case "delete":
                if (c.owner != u.user_id && !u.isModerator()) {
                    throw denied("Only the author or a moderator can delete this comment.");
                }
                mData.comments.remove(c);
                break;
            case "edit":
                if (!u.isModerator() && (c.owner != u.user_id || SiteData.now() - c.creation_date > 5 * 60)) {
                    throw denied("Comments can only be edited by their author, within 5 minutes.");
                }
                c.body_markdown = commentText(r);
                c.edited = true;
                break;
            default:
                throw noMethod("comments/" + action);
        }
        return wrap(mJson.comment(c, u, r));
    }

    private JsonObject addComment(Req r, int postId) {
        requirePost(r);
        UserRec u = writer(r);
        PostRec p = mData.post(postId);
        if (p == null) {
            throw badId("post", postId);
        }
        QuestionRec q = mData.questionOf(p);
        if (q.locked_date != null) {
            throw denied("This post is locked; comments are not allowed.");
        }
        CommentRec c = new CommentRec();
        c.body_markdown = commentText(r);
        c.comment_id = mData.nextCommentId++;
        c.post_id = postId;
        c.owner = u.user_id;
        c.creation_date = SiteData.now();
        if (!r.boolParam("preview")) {
            mData.comments.add(c);
            mData.notify(p.owner, u.user_id, "comment", q.title, c.body_markdown, q.question_id,
                    p instanceof AnswerRec ? postId : null, c.comment_id);
        }
        return wrap(mJson.comment(c, u, r));
    }

    private static String commentText(Req r) {
        String body = r.param("body", "").trim();
        if (body.length() < 15 || body.length() > 600) {
            throw new ApiError(400, "bad_parameter", "Comments must be between 15 and 600 characters; this one has " + body.length() + ".");
        }
        return body;
    }

    private JsonObject ask(Req r, boolean preview) {
        requirePost(r);
        UserRec u = preview ? viewer(r) : writer(r);
        QuestionRec q = new QuestionRec();
        q.title = r.param("title", "").trim();
        q.body_markdown = r.param("body", "");
        q.tags = splitTags(r.param("tags", ""));
        if (!preview) {
            checkQuestion(q);
            q.question_id = mData.nextPostId++;
        }
        q.owner = u == null ? 0 : u.user_id;
        q.creation_date = SiteData.now();
        q.last_activity_date = q.creation_date;
        q.body = Markdown.render(q.body_markdown);
        if (!preview) {
            mData.questions.add(q);
            mData.addTags(q.tags, 1);
        }
        return wrap(mJson.question(q, u, r, true));
    }

    private static void checkQuestion(QuestionRec q) {
        if (q.title.length() < 15) {
            throw new ApiError(400, "bad_parameter", "Title must be at least 15 characters.");
        } else if (q.body_markdown.trim().length() < 30) {
            throw new ApiError(400, "bad_parameter", "Body must be at least 30 characters.");
        } else if (q.tags.isEmpty() || q.tags.size() > 5) {
            throw new ApiError(400, "bad_parameter", "A question needs between 1 and 5 tags.");
        }
    }

    private static List<String> splitTags(String text) {
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : text.toLowerCase(Locale.ROOT).split("[,;\\s]+")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return new ArrayList<>(tags);
    }

    private JsonObject addAnswer(Req r, QuestionRec q, boolean preview) {
        requirePost(r);
        UserRec u = preview ? viewer(r) : writer(r);
        AnswerRec a = new AnswerRec();
        a.question_id = q.question_id;
        a.body_markdown = r.param("body", "");
        if (!preview) {
            if (q.closed_date != null || q.locked_date != null) {
                throw denied("This question is " + (q.locked_date != null ? "locked" : "closed") + "; it does not accept answers.");
            } else if (a.body_markdown.trim().length() < 30) {
                throw new ApiError(400, "bad_parameter", "Body must be at least 30 characters.");
            }
            a.answer_id = mData.nextPostId++;
        }
        a.owner = u == null ? 0 : u.user_id;
        a.creation_date = SiteData.now();
        a.last_activity_date = a.creation_date;
        a.body = Markdown.render(a.body_markdown);
        if (!preview) {
            mData.answers.add(a);
            q.last_activity_date = a.creation_date;
            mData.notify(q.owner, u.user_id, "new_answer", q.title, a.body_markdown, q.question_id, a.answer_id, null);
        }
        return wrap(mJson.answer(a, u, r));
    }

    private JsonObject edit(Req r, PostRec p) {
        requirePost(r);
        UserRec u = writer(r);
        if (!mJson.canEdit(u, p)) {
            throw denied("You need " + SiteJson.EDIT_REPUTATION + " reputation to edit other people's posts.");
        }
        boolean preview = r.boolParam("preview");
        String markdown = r.param("body", "");
        if (!preview) {
            if (markdown.trim().length() < 30) {
                throw new ApiError(400, "bad_parameter", "Body must be at least 30 characters.");
            }
            long now = SiteData.now();
            p.body_markdown = markdown;
            p.body = Markdown.render(markdown);
            p.last_edit_date = now;
            p.last_editor = u.user_id;
            p.last_activity_date = now;
            p.edit_summaries.add(r.param("comment", ""));
            mData.questionOf(p).last_activity_date = now;
            if (p instanceof QuestionRec) {
                QuestionRec q = (QuestionRec) p;
                List<String> tags = splitTags(r.param("tags", String.join(" ", q.tags)));
                q.title = r.param("title", q.title).trim();
                mData.addTags(q.tags, -1);
                mData.addTags(tags, 1);
                q.tags = tags;
            }
            return wrap(p instanceof AnswerRec ? mJson.answer((AnswerRec) p, u, r) : mJson.question((QuestionRec) p, u, r, true));
        }
        // A preview shows the post as it would be, and changes nothing.
        JsonObject o = p instanceof AnswerRec ? mJson.answer((AnswerRec) p, u, r) : mJson.question((QuestionRec) p, u, r, true);
        o.addProperty("body", Markdown.render(markdown));
        o.addProperty("body_markdown", Markdown.escape(markdown));
        if (p instanceof QuestionRec) {
            o.addProperty("title", Markdown.escape(r.param("title", ((QuestionRec) p).title).trim()));
            o.add("tags", SiteJson.strings(splitTags(r.param("tags", String.join(" ", ((QuestionRec) p).tags)))));
        }
        return wrap(o);
    }

    private JsonObject flag(Req r, Object target, String kind, int id) {
        requirePost(r);
        UserRec u = writer(r);
        int optionId = r.intParam("option_id", 0);
        JsonObject option = findOption(flagOptions(kind), optionId);
        JsonArray closeOptions = kind.equals("question") ? flagOptions("close") : new JsonArray();
        JsonObject chosen = option != null ? option : findOption(closeOptions, optionId);
        if (chosen == null) {
            throw new ApiError(400, "bad_parameter", "No flag option with id " + optionId + " for this " + kind + ".");
        }
        String comment = r.param("comment", "").trim();
        if (bool(chosen, "requires_comments") && comment.isEmpty()) {
            throw new ApiError(400, "bad_parameter", "This flag needs a comment.");
        }
        if (option == null) {
            closeVote((QuestionRec) target, u, chosen, topLevel(closeOptions, optionId), r);
            return wrap(mJson.question((QuestionRec) target, u, r, false));
        }
        FlagRec f = new FlagRec();
        f.user = u.user_id;
        f.kind = kind;
        f.id = id;
        f.option_id = optionId;
        f.comment = comment;
        f.question_id = r.param("question_id");
        f.target_site = r.param("target_site");
        f.date = SiteData.now();
        mData.flags.add(f);
        return wrap(target instanceof CommentRec ? mJson.comment((CommentRec) target, u, r)
                : target instanceof AnswerRec ? mJson.answer((AnswerRec) target, u, r) : mJson.question((QuestionRec) target, u, r, false));
    }

    private void closeVote(QuestionRec q, UserRec u, JsonObject chosen, JsonObject topLevel, Req r) {
        if (!u.isModerator() && u.reputation < SiteJson.CLOSE_REPUTATION) {
            throw denied("You need " + SiteJson.CLOSE_REPUTATION + " reputation to vote to close.");
        } else if (q.closed_date != null) {
            throw writeFailed("This question is already closed.");
        } else if (q.close_votes.contains(u.user_id)) {
            throw writeFailed("You have already voted to close this question.");
        }
        QuestionRec original = null;
        if (bool(chosen, "requires_question_id")) {
            original = mData.question(id(r.param("question_id", "?"), "question"));
            if (original == null || original == q) {
                throw badId("duplicate question", r.param("question_id"));
            }
        }
        q.close_votes.add(u.user_id);
        if (u.isModerator() || q.close_votes.size() >= CLOSE_VOTES_NEEDED) {
            q.closed_date = SiteData.now();
            q.closed_by = new ArrayList<>(q.close_votes);
            q.closed_reason = topLevel.has("reason") ? topLevel.get("reason").getAsString() : topLevel.get("title").getAsString();
            q.closed_description = chosen.has("description") ? chosen.get("description").getAsString()
                    : topLevel.has("description") ? topLevel.get("description").getAsString() : q.closed_reason;
            q.duplicate_of = original == null ? null : new ArrayList<>(List.of(original.question_id));
            q.close_votes.clear();
        }
    }

    /** The option with that id anywhere in the tree, or null. */
    private static JsonObject findOption(JsonArray options, int optionId) {
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("option_id").getAsInt() == optionId) {
                return o;
            }
            JsonObject found = o.has("sub_options") ? findOption(o.getAsJsonArray("sub_options"), optionId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The top-level option that is or holds the option with that id. */
    private static JsonObject topLevel(JsonArray options, int optionId) {
        for (JsonElement e : options) {
            JsonArray single = new JsonArray();
            single.add(e);
            if (findOption(single, optionId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** The options for a kind (question, answer, comment, close), with every requirement spelled out. */
    private JsonArray flagOptions(String kind) {
        return spelledOut(mData.flag_options.getAsJsonArray(kind));
    }

    private static JsonArray spelledOut(JsonArray options) {
        JsonArray out = new JsonArray();
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("requires_comments", bool(o, "requires_comments"));
            o.addProperty("requires_question_id", bool(o, "requires_question_id"));
            o.addProperty("requires_site", bool(o, "requires_site"));
            // has_flagged and count are always false and 0 here, whatever the viewer has flagged,
            // unlike the public API, which reports the viewer's own flags and the option's count.
            o.addProperty("has_flagged", false);
            o.addProperty("count", 0);
            if (o.has("sub_options")) {
                o.add("sub_options", spelledOut(o.getAsJsonArray("sub_options")));
            }
            out.add(o);
        }
        return out;
    }
}
