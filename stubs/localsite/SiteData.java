/*
 * Holds the server's in-memory state: Gson fills the non-transient fields from the
 * /localsite/site-data.json resource, and settle then shifts every stored date by the start time,
 * sets the next user, account, post and comment ids past the largest loaded ones, renders each
 * post body from its markdown and raises each question's last activity to its latest answer's.
 * Transient fields are skipped by Gson and start empty or zero. Lookups are linear scans over the
 * lists and give null when nothing matches. The mutators (votes, tokens, new users, challenges,
 * tag counts, inbox items, reputation) change these lists and maps in place, and tag counts never
 * drop below zero.
 */
package localsite;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Part of the local site server (stands in for the site's database): the in-memory state, read
 * from /localsite/site-data.json at start. Dates in that file are seconds relative to the moment
 * the server starts (negative = in the past); they are made absolute Unix seconds on load.
 */
final class SiteData {

    static class SiteInfo {
        String name;
        String audience;
    }

    static class OtherSite {
        String api_site_parameter;
        String name;
        String audience;
    }

    static class Badges {
        int gold;
        int silver;
        int bronze;
    }

    static class UserRec {
        int user_id;
        int account_id;
        String display_name;
        String user_type = "registered";
        int reputation = 1;
        Badges badge_counts = new Badges();
        String about_me;
        String location;
        String website_url;
        long creation_date;
        String email;
        String password;
        String google_id;
        String facebook_id;
        List<String> favorite_tags = new ArrayList<>();
        List<String> ignored_tags = new ArrayList<>();
        List<Integer> favorites = new ArrayList<>();
        String pinned_sites;
        boolean site_profile = true;

        boolean isModerator() {
            return "moderator".equals(user_type);
        }
    }

    static class PostRec {
        int owner;
        String body_markdown;
        long creation_date;
        Long last_activity_date;
        Long last_edit_date;
        Integer last_editor;
        int score;
        int up_vote_count;
        int down_vote_count;
        Long community_owned_date;
        List<String> edit_summaries = new ArrayList<>();
        transient String body;
    }

    static class Migration {
        String site;
        int question_id;
        long on_date;
    }

    static class QuestionRec extends PostRec {
        int question_id;
        String title;
        List<String> tags = new ArrayList<>();
        int view_count;
        Integer accepted_answer_id;
        Long closed_date;
        String closed_reason;
        String closed_description;
        boolean on_hold;
        List<Integer> closed_by = new ArrayList<>();
        List<Integer> duplicate_of;
        List<Integer> close_votes = new ArrayList<>();
        Long locked_date;
        Long protected_date;
        Integer bounty_amount;
        Long bounty_closes_date;
        Integer bounty_user;
        Migration migrated_to;
    }

    static class AnswerRec extends PostRec {
        int answer_id;
        int question_id;
        Integer awarded_bounty_amount;
    }

    static class CommentRec {
        int comment_id;
        int post_id;
        int owner;
        String body_markdown;
        long creation_date;
        int score;
        boolean edited;
    }

    static class InboxRec {
        int user;
        String item_type;
        String title;
        String body;
        String link;
        String site;
        Integer question_id;
        Integer answer_id;
        Integer comment_id;
        long creation_date;
        boolean is_unread;
    }

    static class AchievementRec {
        int user;
        String achievement_type;
        Integer reputation_change;
        String badge_rank;
        String title;
        String link;
        String site;
        Integer post_id;
        long creation_date;
        boolean is_unread;
    }

    static class TagRec {
        String name;
        int count;
    }

    static class VoteRec {
        int user;
        int post;
        int vote;
    }

    static class FlagRec {
        int user;
        String kind;
        int id;
        int option_id;
        String comment;
        String question_id;
        String target_site;
        long date;
    }

    static class Challenge {
        String challenge_id;
        String word;
        long creation_date;
    }

    // Loaded from the data file.
    SiteInfo site;
    String default_site_parameter;
    List<OtherSite> other_sites = new ArrayList<>();
    List<UserRec> users = new ArrayList<>();
    List<TagRec> tags = new ArrayList<>();
    List<QuestionRec> questions = new ArrayList<>();
    List<AnswerRec> answers = new ArrayList<>();
    List<CommentRec> comments = new ArrayList<>();
    List<VoteRec> votes = new ArrayList<>();
    List<InboxRec> inbox = new ArrayList<>();
    List<AchievementRec> achievements = new ArrayList<>();
    JsonObject flag_options;
    JsonArray jobs;
    List<String> captcha_words = new ArrayList<>();

    // Kept in memory only.
    transient Map<String, Integer> tokens = new HashMap<>();
    transient Set<String> commentUpvotes = new HashSet<>();
    transient List<FlagRec> flags = new ArrayList<>();
    transient Map<String, String[]> devices = new LinkedHashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();
    transient Map<String, Challenge> challenges = new HashMap<>();
    transient List<JsonElement> trackedEvents = new ArrayList<>();
    transient String lastSiteParameter;
    transient int nextPostId;
    transient int nextCommentId;
    transient int nextUserId;
    transient int nextAccountId;
    transient int nextUploadId = 1;
    transient int challengeCount;

    private static final SecureRandom RANDOM = new SecureRandom();

    static SiteData load() {
        InputStream in = SiteData.class.getResourceAsStream("/localsite/site-data.json");
        if (in == null) {
            throw new IllegalStateException("/localsite/site-data.json is not on the class path");
        }
        SiteData data;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, SiteData.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.settle(now());
        return data;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Makes the file's relative dates absolute and fills what follows from the rest. */
    private void settle(long start) {
        for (UserRec u : users) {
            u.creation_date += start;
            nextUserId = Math.max(nextUserId, u.user_id + 1);
            nextAccountId = Math.max(nextAccountId, u.account_id + 1);
        }
        List<PostRec> posts = new ArrayList<>(questions);
        posts.addAll(answers);
        for (PostRec p : posts) {
            p.creation_date += start;
            p.last_edit_date = shift(p.last_edit_date, start);
            p.community_owned_date = shift(p.community_owned_date, start);
            p.last_activity_date = p.last_activity_date == null
                    ? (p.last_edit_date != null ? p.last_edit_date : p.creation_date) : p.last_activity_date + start;
            p.body = Markdown.render(p.body_markdown);
        }
        for (QuestionRec q : questions) {
            q.closed_date = shift(q.closed_date, start);
            q.locked_date = shift(q.locked_date, start);
            q.protected_date = shift(q.protected_date, start);
            q.bounty_closes_date = shift(q.bounty_closes_date, start);
            if (q.migrated_to != null) {
                q.migrated_to.on_date += start;
            }
            nextPostId = Math.max(nextPostId, q.question_id + 1);
        }
        for (AnswerRec a : answers) {
            QuestionRec q = question(a.question_id);
            q.last_activity_date = Math.max(q.last_activity_date, a.last_activity_date);
            nextPostId = Math.max(nextPostId, a.answer_id + 1);
        }
        for (CommentRec c : comments) {
            c.creation_date += start;
            nextCommentId = Math.max(nextCommentId, c.comment_id + 1);
        }
        for (InboxRec i : inbox) {
            i.creation_date += start;
        }
        for (AchievementRec a : achievements) {
            a.creation_date += start;
        }
    }

    private static Long shift(Long date, long start) {
        return date == null ? null : date + start;
    }

    // Lookups; each returns null when nothing has that id.

    UserRec user(int id) {
        for (UserRec u : users) {
            if (u.user_id == id) {
                return u;
            }
        }
        return null;
    }

    QuestionRec question(int id) {
        for (QuestionRec q : questions) {
            if (q.question_id == id) {
                return q;
            }
        }
        return null;
    }

    AnswerRec answer(int id) {
        for (AnswerRec a : answers) {
            if (a.answer_id == id) {
                return a;
            }
        }
        return null;
    }

    CommentRec comment(int id) {
        for (CommentRec c : comments) {
            if (c.comment_id == id) {
                return c;
            }
        }
        return null;
    }

    /** The question or answer with this id. */
    PostRec post(int id) {
        QuestionRec q = question(id);
        return q != null ? q : answer(id);
    }

    QuestionRec questionOf(PostRec p) {
        return p instanceof AnswerRec ? question(((AnswerRec) p).question_id) : (QuestionRec) p;
    }

    int postId(PostRec p) {
        return p instanceof AnswerRec ? ((AnswerRec) p).answer_id : ((QuestionRec) p).question_id;
    }

    List<AnswerRec> answersOf(int questionId) {
        List<AnswerRec> list = new ArrayList<>();
        for (AnswerRec a : answers) {
            if (a.question_id == questionId) {
                list.add(a);
            }
        }
        return list;
    }

    List<CommentRec> commentsOf(int postId) {
        List<CommentRec> list = new ArrayList<>();
        for (CommentRec c : comments) {
            if (c.post_id == postId) {
                list.add(c);
            }
        }
        return list;
    }

    UserRec userByEmail(String email) {
        for (UserRec u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** The user a Google id token or Facebook access token stands for: matched on that id, or on the email. */
    UserRec userByExternalId(String id, boolean google) {
        for (UserRec u : users) {
            if (id.equals(google ? u.google_id : u.facebook_id)) {
                return u;
            }
        }
        return id.contains("@") ? userByEmail(id) : null;
    }

    /** +1, -1, or 0 when the user has not voted on the post. */
    int vote(UserRec u, int postId) {
        if (u == null) {
            return 0;
        }
        for (VoteRec v : votes) {
            if (v.user == u.user_id && v.post == postId) {
                return v.vote;
            }
        }
        return 0;
    }

    void setVote(UserRec u, int postId, int vote) {
        votes.removeIf(v -> v.user == u.user_id && v.post == postId);
        if (vote != 0) {
            VoteRec v = new VoteRec();
            v.user = u.user_id;
            v.post = postId;
            v.vote = vote;
            votes.add(v);
        }
    }

    boolean commentUpvoted(UserRec u, int commentId) {
        return u != null && commentUpvotes.contains(u.user_id + ":" + commentId);
    }

    /** A null user gets an anonymous token: user id 0, which no user has, so it reads as no user. */
    String issueToken(UserRec u) {
        String token = randomId(18);
        tokens.put(token, u == null ? 0 : u.user_id);
        return token;
    }

    /** URL-safe: letters, digits, '-' and '_'. */
    static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    UserRec newUser(String displayName, String email) {
        UserRec u = new UserRec();
        u.user_id = nextUserId++;
        u.account_id = nextAccountId++;
        u.display_name = displayName != null && !displayName.trim().isEmpty() ? displayName.trim()
                : email != null && email.contains("@") ? email.substring(0, email.indexOf('@')) : "user" + u.user_id;
        u.email = email;
        u.creation_date = now();
        u.site_profile = false;
        users.add(u);
        return u;
    }

    Challenge newChallenge() {
        Challenge c = new Challenge();
        c.challenge_id = randomId(12);
        c.word = captcha_words.get(challengeCount++ % captcha_words.size());
        c.creation_date = now();
        challenges.put(c.challenge_id, c);
        return c;
    }

    void addTags(List<String> names, int delta) {
        for (String name : names) {
            TagRec found = null;
            for (TagRec t : tags) {
                if (t.name.equals(name)) {
                    found = t;
                }
            }
            if (found == null) {
                found = new TagRec();
                found.name = name;
                tags.add(found);
            }
            found.count = Math.max(0, found.count + delta);
        }
    }

    void notify(int userId, int actorId, String type, String title, String body, Integer questionId, Integer answerId, Integer commentId) {
        if (userId == 0 || userId == actorId) {
            return;
        }
        InboxRec i = new InboxRec();
        i.user = userId;
        i.item_type = type;
        i.title = title;
        i.body = body.length() > 140 ? body.substring(0, 140) + "\u2026" : body;
        i.question_id = questionId;
        i.answer_id = answerId;
        i.comment_id = commentId;
        i.creation_date = now();
        i.is_unread = true;
        inbox.add(i);
    }

    /**
     * Changes the owner's reputation for a vote or accept on a post and records that as an unread
     * achievement; an undo (sign -1) takes the latest such achievement back.
     */
    void changeReputation(UserRec owner, int change, int sign, QuestionRec q, int postId) {
        owner.reputation = Math.max(1, owner.reputation + change * sign);
        if (sign < 0) {
            for (int k = achievements.size() - 1; k >= 0; k--) {
                AchievementRec a = achievements.get(k);
                if (a.user == owner.user_id && Objects.equals(a.post_id, postId) && Objects.equals(a.reputation_change, change)) {
                    achievements.remove(k);
                    return;
                }
            }
            return;
        }
        AchievementRec a = new AchievementRec();
        a.user = owner.user_id;
        a.achievement_type = "reputation";
        a.reputation_change = change;
        a.title = q.title;
        a.post_id = postId;
        a.creation_date = now();
        a.is_unread = true;
        achievements.add(a);
    }
}
