/*
 * Server-free checks of two helpers. parseEnum maps snake_case or upper-case server spellings onto
 * enum constants and gives null for unknown or null input. ApiUrlBuilder form-encodes query
 * parameters.
 */
package com.dorratia.stacman;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StacManClientTest {

    @Test
    public void parseEnumReadsTheServersSpellings() {
        assertEquals(UserType.DoesNotExist, StacManClient.parseEnum(UserType.class, "does_not_exist"));
        assertEquals(ItemType.NewAnswer, StacManClient.parseEnum(ItemType.class, "new_answer"));
        assertEquals(BadgeRank.Gold, StacManClient.parseEnum(BadgeRank.class, "GOLD"));
        assertNull(StacManClient.parseEnum(UserType.class, "team_admin"));
        assertNull(StacManClient.parseEnum(UserType.class, null));
    }

    @Test
    public void urlBuilderDropsNullsAndWritesBooleansAndDates() {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/feed");
        ub.addParameter("access_token", null);
        ub.addParameter("shown_legal_links", true);
        // 1500000000123 ms is written as since=1500000000: the milliseconds are cut off, not
        // rounded.
        ub.addParameter("since", new Date(1500000000123L));
        ub.addParameter("q", "a b&c");
        // Parameters keep the order they were added in, and the null access_token is left out
        // altogether. In q, the space becomes + and the ampersand becomes %26.
        assertEquals("shown_legal_links=true&since=1500000000&q=a+b%26c", ub.getQueryString());
    }
}
