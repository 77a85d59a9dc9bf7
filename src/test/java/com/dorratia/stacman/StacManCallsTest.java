/*
 * Drives StacManClient's anonymous auth, feed and pinned-sites calls against the local server held
 * by SiteRule. Raw GET and POST calls through the same RequestRunner check what a token may do
 * beyond the client's own calls. Tokens for seeded users come from the token helper, which
 * validates an email with the shared password. Some tests change server state first: posting an
 * answer feeds the next feed read, and setting pinned sites feeds the next read of them.
 */
package com.dorratia.stacman;

import com.dorratia.stackoverflow.SiteRule;
import com.dorratia.stackoverflow.api.RequestRunner;
import com.dorratia.stacman.extensions.AnonymousLogin;
import com.dorratia.stacman.extensions.Feed;
import com.dorratia.stacman.extensions.PreferencesResult;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The anonymous login, feed and pinned-sites calls, with the client built as the
 * app builds it, against the local site server.
 */
@RunWith(RobolectricTestRunner.class)
public class StacManCallsTest {
    /**
     * Already form-encoded, with plus signs for spaces, so it is appended to POST bodies as it
     * stands.
     */
    private static final String ANSWER = "Parse+it+with+Gson+and+a+TypeToken+for+the+list.";

    private final RequestRunner runner = new RequestRunner();
    /**
     * The client and the raw calls share this runner, so both go through the same transport.
     */
    private final StacManClient client = new StacManClient("key", StacManClient.Tier.PROD, "", runner, "test");
    @Rule public final SiteRule site = new SiteRule();

    @Test
    public void anonymousTokenReadsButCannotWrite() throws Exception {
        AnonymousLogin login = client.anonymousauth.get("device-1", 1).get().getData().getItems().get(0);
        assertEquals("anonymous", login.getState());
        // The body is parsed only as a raw Wrapper, just far enough to see that items is
        // non-empty.
        String questions = runner.get(site.server.origin() + "/2.3/questions?access_token=" + login.getAccessToken());
        assertFalse(new Gson().fromJson(questions, Wrapper.class).getItems().isEmpty());
        // Reading succeeded, but a write with the same anonymous token must be refused. The check
        // is only that the body contains the access_token_required error name.
        assertTrue(runner.post(site.server.origin() + "/2.3/questions/1/answers/add",
                "access_token=" + login.getAccessToken() + "&body=" + ANSWER).contains("\"access_token_required\""));
    }

    @Test
    public void feedGivesTheUsersNewInboxItemAndAchievementsInTheWindow() throws Exception {
        // One user answers question 1 first, so the feed read next for the other user holds a
        // new-answer inbox item and a 25-point reputation change.
        runner.post(site.server.origin() + "/2.3/questions/1/answers/add", "access_token=" + token("bob@example.com") + "&body=" + ANSWER);
        // One day back, truncated to whole seconds: dividing by 1000 before multiplying drops the
        // milliseconds. The URL builder sends dates as seconds, so only a whole-second value can
        // equal feed.getSince() after the round trip.
        Date since = new Date((System.currentTimeMillis() / 1000 - 24 * 60 * 60) * 1000);
        Feed feed = client.feed.getAll(token("alice@example.com"), since, null, 1, null, "1.0", "android").get()
                .getData().getItems().get(0);
        assertEquals(since, feed.getSince());
        assertEquals(ItemType.NewAnswer, feed.getInboxItems().get(0).getItemType());
        assertEquals(1, feed.getHotQuestions().get(0).getQuestionId());
        assertEquals(1, feed.getReputation().size());
        assertEquals(25, feed.getReputation().get(0).getReputationChange());
        assertTrue(feed.getBadges().isEmpty());
    }

    @Test
    public void anonymousFeedHasHotQuestionsAndNoPersonalLists() throws Exception {
        String token = client.anonymousauth.get("device-1", 1).get().getData().getItems().get(0).getAccessToken();
        // The fourth argument, 3, is what limits the hot questions to three in the assertion
        // below.
        Feed feed = client.feed.getAllAnonymous(token, null, null, 3, null, "1.0", "android").get().getData().getItems().get(0);
        assertEquals(3, feed.getHotQuestions().size());
        // List.of rejects null elements, so each getter must return a list, possibly empty, rather
        // than null.
        for (List<?> list : List.of(feed.getInboxItems(), feed.getReputation(), feed.getBadges(), feed.getLikelyToAnswer(),
                feed.getCrossSiteInteresting(), feed.getUpcomingPrivileges(), feed.getEarnedPrivileges(),
                feed.getCommunityBulletins(), feed.getCareersJobAds(), feed.getBannerAds())) {
            assertTrue(list.isEmpty());
        }
    }

    @Test
    public void pinnedSitesComeBackInTheOrderSetAndUnknownSitesAreRefused() throws Exception {
        String alice = token("alice@example.com");
        // Sites are joined with semicolons. They come back in the order set, with positions
        // counted from zero, so cooking, the second site, has position 1.
        client.preferences.setPinnedSites(alice, "serverops;cooking").get();
        List<PreferencesResult> pinned = client.preferences.getPinnedSites(alice).get().getData().getItems();
        assertEquals("Server Operations", pinned.get(0).getSite().getName());
        assertEquals("cooking", pinned.get(1).getSite().getApiSiteParameter());
        assertEquals(1, pinned.get(1).getPosition());
        // One unknown parameter makes the call fail as a 400 error envelope whose message names
        // that parameter.
        Wrapper<PreferencesResult> refused = client.preferences.setPinnedSites(alice, "cooking;nowhere").get().getData();
        assertEquals(Integer.valueOf(400), refused.getErrorId());
        assertEquals("No site with parameter nowhere.", refused.getErrorMessage());
    }

    /**
     * Validates the given email with the shared password for a write_access token and returns the
     * first item's access token.
     */
    private String token(String email) throws Exception {
        return client.oauth.validateStackExchangeAuth(email, "secret", "write_access", 1).get().getData().getItems().get(0).getAccessToken();
    }
}
