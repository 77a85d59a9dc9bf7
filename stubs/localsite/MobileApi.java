/*
 * Answers requests that LocalSiteServer.route passes on under /1/, /oauth/ and /images/, and reads
 * and changes the shared SiteData while the server holds its lock on that data, so one request
 * runs here at a time. handle picks a route by path prefix and then by exact name; routes that act
 * for a user first get that user from SiteApi.writer, and failures are thrown as ApiError for the
 * server to turn into the error envelope. The feed starts every list in FEED_LISTS as an empty
 * array, fills hot questions, inbox items, reputation events and badges from the data, then keeps
 * in each list only the entries dated after since and up to before, at most maxcount of them. In
 * the captcha registration, a submitted challenge is removed from the data, so each challenge can
 * be answered once; a failed answer comes back with a new challenge. Uploads are stored in memory
 * under names built from a counter, and image serves them with a type chosen from their leading
 * bytes, or a generated PNG for any other path.
 */
package localsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import localsite.LocalSiteServer.ApiError;
import localsite.LocalSiteServer.Reply;
import localsite.LocalSiteServer.Req;
import localsite.SiteData.AchievementRec;
import localsite.SiteData.Challenge;
import localsite.SiteData.InboxRec;
import localsite.SiteData.OtherSite;
import localsite.SiteData.QuestionRec;
import localsite.SiteData.UserRec;

import static localsite.LocalSiteServer.GSON;
import static localsite.LocalSiteServer.wrap;

/**
 * Part of the local site server: the mobile API under /1/ (stands in for the site's mobile
 * service, as AuthService and the stacman extensions call it), the jobs list, the track URL, the
 * OAuth sign-in page and the image hosts. Parameters are read from the query and the form body
 * alike. Login routes other than Google, Facebook and anonymous take email and password;
 * register-with-&lt;anything else&gt; is the captcha registration. An anonymous token reads like no
 * token at all. Pinned sites are sent as site parameters joined by ';'.
 */
final class MobileApi {

    private static final long TOKEN_LIFETIME = 365L * 24 * 60 * 60;
    private static final String[] FEED_LISTS = {"hot_questions", "inbox_items", "likely_to_answer_questions",
            "cross_site_interesting_questions", "reputation_events", "badges", "upcoming_privileges",
            "earned_privileges", "community_bulletins", "careers_job_ads", "banner_ads"};

    private final SiteData mData;
    private final SiteApi mSiteApi;
    private final SiteJson mJson;

    MobileApi(SiteData data, SiteApi siteApi, SiteJson json) {
        mData = data;
        mSiteApi = siteApi;
        mJson = json;
    }

    Object handle(Req r, String path) {
        if (path.equals("jobs")) {
            return jobs(r);
        } else if (path.equals("track")) {
            return track(r);
        } else if (path.startsWith("login/")) {
            return login(r, path.substring("login/".length()));
        } else if (path.startsWith("account/register-with-")) {
            return register(r, path.substring("account/register-with-".length()));
        }
        switch (path) {
            case "account/create-user-on-site":
            case "account/create-user-on-meta-site":
                return createUserOnSite(r);
            case "image/upload":
                return upload(r);
            case "feed":
            case "feed/anon":
                return wrap(feed(r, path.equals("feed") ? mSiteApi.writer(r) : null));
            case "preferences/set-pinned-sites":
            case "preferences/get-pinned-sites":
                UserRec pinner = mSiteApi.writer(r);
                if (path.equals("preferences/set-pinned-sites")) {
                    pinnedSites(r, required(r, "sites"));
                    pinner.pinned_sites = r.param("sites");
                }
                return wrap(pinnedSites(r, pinner.pinned_sites), false);
            case "push/register":
            case "push/de-register":
                UserRec u = mSiteApi.writer(r);
                String device = u.user_id + ":" + r.param("device_id", "");
                if (path.equals("push/register")) {
                    mData.devices.put(device, new String[]{r.param("device_token"), r.param("device_type")});
                } else {
                    mData.devices.remove(device);
                }
                return wrap(List.of(), false);
            case "push/mark-inbox-read":
                UserRec reader = mSiteApi.writer(r);
                for (InboxRec i : mData.inbox) {
                    i.is_unread &= i.user != reader.user_id;
                }
                return wrap(List.of(), false);
            case "push/mark-achievements-read":
                UserRec achiever = mSiteApi.writer(r);
                for (AchievementRec a : mData.achievements) {
                    a.is_unread &= a.user != achiever.user_id;
                }
                return wrap(List.of(), false);
            default:
                throw new ApiError(404, "no_method", "No method /1/" + path + " on this server.");
        }
    }

    private JsonObject loginItem(UserRec u) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "authenticated");
        o.addProperty("access_token", mData.issueToken(u));
        o.addProperty("expires", SiteData.now() + TOKEN_LIFETIME);
        return wrap(o);
    }

    private static String required(Req r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "bad_parameter", name + " is required.");
        }
        return value;
    }

    private Object login(Req r, String provider) {
        switch (provider) {
            case "google-with-id-token":
            case "facebook":
                boolean google = provider.startsWith("google");
                UserRec u = mData.userByExternalId(required(r, google ? "google_id_token" : "facebook_access_token"), google);
                if (u == null) {
                    throw new ApiError(403, "access_denied", "No account is linked to this "
                            + (google ? "Google" : "Facebook") + " login; please sign up first.");
                }
                return loginItem(u);
            case "anonymous":
                required(r, "device_id");
                JsonObject o = new JsonObject();
                o.addProperty("state", "anonymous");
                o.addProperty("access_token", mData.issueToken(null));
                o.addProperty("expires", SiteData.now() + TOKEN_LIFETIME);
                return wrap(o);
            default:
                return loginItem(checkPassword(r.param("email"), r.param("password")));
        }
    }

    /**
     * The feed: the site's questions by activity as hot questions and, for a user, their inbox and
     * their reputation and badge achievements, newest first. Each list keeps the entries dated
     * after since and up to before (hot questions by their last activity), at most maxcount of
     * them. Every list comes as an array, empty when the state has nothing for it; entries name
     * their site by its parameter.
     */
    private JsonObject feed(Req r, UserRec u) {
        JsonObject feed = new JsonObject();
        for (String list : FEED_LISTS) {
            feed.add(list, new JsonArray());
        }
        List<QuestionRec> questions = new ArrayList<>(mData.questions);
        questions.sort(Comparator.comparingLong(q -> -q.last_activity_date));
        for (QuestionRec q : questions) {
            JsonObject o = new JsonObject();
            o.addProperty("question_id", q.question_id);
            o.addProperty("title", Markdown.escape(q.title));
            o.add("tags", SiteJson.strings(q.tags));
            o.addProperty("answer_count", mData.answersOf(q.question_id).size());
            o.addProperty("has_accepted_answer", q.accepted_answer_id != null);
            o.addProperty("last_activity_date", q.last_activity_date);
            o.add("site", mJson.site(null, r));
            feed.getAsJsonArray("hot_questions").add(feedEntry(o, q.creation_date));
        }
        List<InboxRec> inbox = new ArrayList<>(mData.inbox);
        inbox.sort(Comparator.comparingLong(i -> -i.creation_date));
        for (InboxRec i : inbox) {
            if (u != null && i.user == u.user_id) {
                feed.getAsJsonArray("inbox_items").add(feedEntry(mJson.inboxItem(i, r), i.creation_date));
            }
        }
        List<AchievementRec> achievements = new ArrayList<>(mData.achievements);
        achievements.sort(Comparator.comparingLong(a -> -a.creation_date));
        for (AchievementRec a : achievements) {
            if (u != null && a.user == u.user_id && !a.achievement_type.equals("privilege")) {
                boolean badge = a.achievement_type.equals("badge");
                JsonObject o = mJson.achievement(a, r);
                o.addProperty("rep_change", a.reputation_change);
                o.addProperty("badge_name", badge ? a.title : null);
                o.addProperty("rank", a.badge_rank);
                feed.getAsJsonArray(badge ? "badges" : "reputation_events").add(feedEntry(o, a.creation_date));
            }
        }
        long since = r.intParam("since", 0);
        long before = r.intParam("before", (int) SiteData.now());
        int max = r.intParam("maxcount", Integer.MAX_VALUE);
        for (String list : FEED_LISTS) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : feed.getAsJsonArray(list)) {
                long date = e.getAsJsonObject().get(list.equals("hot_questions") ? "last_activity_date" : "added_date").getAsLong();
                if (date > since && date <= before && kept.size() < max) {
                    kept.add(e);
                }
            }
            feed.add(list, kept);
        }
        feed.addProperty("since", since);
        feed.addProperty("before", before);
        return feed;
    }

    private static JsonObject feedEntry(JsonObject o, long added) {
        o.addProperty("added_date", added);
        o.addProperty("site", o.getAsJsonObject("site").get("api_site_parameter").getAsString());
        return o;
    }

    /** The sites named in a pinned-sites string, in its order; an unknown site parameter is refused. */
    private List<JsonElement> pinnedSites(Req r, String sites) {
        String main = mJson.site(null, r).get("api_site_parameter").getAsString();
        List<JsonElement> items = new ArrayList<>();
        for (String parameter : sites == null ? new String[0] : sites.split(";")) {
            String which = parameter.equals(main) ? null : parameter.equals("meta." + main) ? "meta" : parameter;
            boolean known = !parameter.equals(which); // this site or its meta
            for (OtherSite other : mData.other_sites) {
                known |= other.api_site_parameter.equals(which);
            }
            if (!known) {
                throw new ApiError(400, "bad_parameter", "No site with parameter " + parameter + ".");
            }
            JsonObject o = new JsonObject();
            o.add("site", mJson.site(which, r));
            o.addProperty("position", items.size());
            items.add(o);
        }
        return items;
    }

    private UserRec checkPassword(String email, String password) {
        UserRec u = email == null ? null : mData.userByEmail(email.trim());
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new ApiError(403, "access_denied", "Wrong email or password.");
        }
        return u;
    }

    private Object register(Req r, String route) {
        switch (route) {
            case "google-id-token":
                String googleToken = required(r, "google_id_token");
                UserRec existing = mData.userByExternalId(googleToken, true);
                if (existing == null) {
                    existing = mData.newUser(null, googleToken.contains("@") ? googleToken : null);
                    existing.google_id = googleToken;
                }
                return loginItem(existing);
            case "facebook":
                String facebookToken = required(r, "facebook_access_token");
                if (mData.userByExternalId(facebookToken, false) != null) {
                    throw new ApiError(409, "duplicate_account", "Email already in use");
                }
                UserRec created = mData.newUser(null, facebookToken.contains("@") ? facebookToken : null);
                created.facebook_id = facebookToken;
                return loginItem(created);
            default:
                // The captcha registration never answers with an error envelope: a failure is an
                // item with success=false, an error_message and a new challenge.
                if (route.endsWith("/submit")) {
                    return wrap(submitRegistration(r));
                }
                return wrap(challenge(mData.newChallenge()));
        }
    }

    private static JsonObject challenge(Challenge c) {
        JsonObject o = new JsonObject();
        o.addProperty("captcha_html", "<form id=\"captch-form\" onsubmit=\"return false;\">"
                + "<p>To show you are human, type the word <b>" + c.word + "</b> below.</p>"
                + "<input type=\"text\" name=\"captcha_answer\" autocomplete=\"off\" autocapitalize=\"off\">"
                + "</form>");
        o.addProperty("frame_height", 120);
        o.addProperty("frame_width", 300);
        o.addProperty("form_id", "captch-form");
        o.addProperty("challenge_id", c.challenge_id);
        o.addProperty("creation_date", c.creation_date);
        return o;
    }

    private JsonObject submitRegistration(Req r) {
        Challenge c = mData.challenges.remove(r.param("challenge_id", ""));
        String answer = null;
        try {
            JsonObject form = GSON.fromJson(r.param("captcha_form_json", "{}"), JsonObject.class);
            answer = form != null && form.has("captcha_answer") ? form.get("captcha_answer").getAsString().trim() : null;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // An unreadable form counts as a wrong answer.
        }
        String email = r.param("email", "").trim();
        String error = c == null || answer == null || !answer.equalsIgnoreCase(c.word) ? "incorrect-captcha-sol"
                : !email.contains("@") ? "A valid email address is required."
                : r.param("password", "").isEmpty() ? "A password is required."
                : mData.userByEmail(email) != null ? "Email already in use" : null;
        JsonObject o = new JsonObject();
        o.addProperty("success", error == null);
        if (error != null) {
            o.addProperty("error_message", error);
            o.add("new_challenge", challenge(mData.newChallenge()));
        } else {
            mData.newUser(r.param("realname"), email).password = r.param("password");
        }
        return o;
    }

    private JsonObject createUserOnSite(Req r) {
        UserRec u = mSiteApi.writer(r);
        JsonObject o = new JsonObject();
        o.addProperty("just_created", !u.site_profile);
        u.site_profile = true;
        JsonObject user = mJson.shallowUser(u, r);
        user.addProperty("account_id", u.account_id);
        user.addProperty("creation_date", u.creation_date);
        user.addProperty("site_name", mData.site.name);
        user.addProperty("site_url", r.url(""));
        o.add("user", user);
        return wrap(o);
    }

    private JsonObject upload(Req r) {
        mSiteApi.writer(r);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(required(r, "image_data"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "bad_parameter", "image_data is not Base64.");
        }
        if (bytes.length == 0) {
            throw new ApiError(400, "bad_parameter", "image_data is empty.");
        }
        String name = "u" + mData.nextUploadId++ + (isPng(bytes) ? ".png" : ".jpg");
        mData.uploads.put(name, bytes);
        JsonObject o = new JsonObject();
        o.addProperty("url", r.url("/images/uploads/" + name));
        return wrap(o);
    }

    private static boolean isPng(byte[] bytes) {
        return bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
    }

    private JsonArray jobs(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.jobs) {
            JsonObject job = e.getAsJsonObject().deepCopy();
            for (String field : new String[]{"image", "link"}) {
                if (job.has(field) && job.get(field).getAsString().startsWith("/")) {
                    job.addProperty(field, r.url(job.get(field).getAsString()));
                }
            }
            out.add(job);
        }
        return out;
    }

    private JsonObject track(Req r) {
        if (r.param("access_token", "").length() > 0) {
            mSiteApi.writer(r);
        }
        try {
            JsonArray events = GSON.fromJson(r.param("data", "[]"), JsonArray.class);
            if (events != null) {
                events.forEach(mData.trackedEvents::add);
            }
        } catch (JsonParseException e) {
            throw new ApiError(400, "bad_parameter", "data must be a JSON array of events.");
        }
        return new JsonObject();
    }

    // The OAuth sign-in page.

    Reply oauth(Req r, String path) {
        if (path.equals("login_success")) {
            return Reply.html(200, "<!DOCTYPE html><html><body><p>Logged in. You can close this page.</p></body></html>");
        } else if (!path.equals("dialog")) {
            return Reply.html(404, "<p>Nothing here.</p>");
        }
        String redirect = r.param("redirect_uri", r.url("/oauth/login_success"));
        if ("POST".equals(r.method)) {
            UserRec u = mData.userByEmail(r.param("email", "").trim());
            if (u != null && u.password != null && u.password.equals(r.param("password"))) {
                return Reply.redirect(redirect + "#access_token=" + mData.issueToken(u) + "&expires=" + TOKEN_LIFETIME);
            }
            return Reply.html(200, dialogPage(r, redirect, "Wrong email or password."));
        }
        return Reply.html(200, dialogPage(r, redirect, null));
    }

    private String dialogPage(Req r, String redirect, String error) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Log in</title></head><body>"
                + "<h1>Log in to " + Markdown.escape(mData.site.name) + "</h1>"
                + "<p>An application (client " + Markdown.escape(r.param("client_id", "?")) + ") asks for: "
                + Markdown.escape(r.param("scope", "")) + "</p>"
                + (error == null ? "" : "<p style=\"color:#c00\">" + Markdown.escape(error) + "</p>")
                + "<form method=\"post\" action=\"/oauth/dialog\">"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + Markdown.escape(r.param("client_id", "")) + "\">"
                + "<input type=\"hidden\" name=\"scope\" value=\"" + Markdown.escape(r.param("scope", "")) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + Markdown.escape(redirect) + "\">"
                + "<p><label>Email <input type=\"email\" name=\"email\"></label></p>"
                + "<p><label>Password <input type=\"password\" name=\"password\"></label></p>"
                + "<p><button type=\"submit\">Log in</button></p>"
                + "</form></body></html>";
    }

    // Images.

    Reply image(String path) {
        if (path.startsWith("uploads/")) {
            byte[] bytes = mData.uploads.get(path.substring("uploads/".length()));
            return bytes == null ? Reply.html(404, "<p>No such image.</p>")
                    : new Reply(200, isPng(bytes) ? "image/png" : "image/jpeg", bytes);
        }
        return new Reply(200, "image/png", Png.placeholder(path, path.startsWith("avatar/") ? 128 : 64));
    }
}
