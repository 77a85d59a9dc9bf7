/*
 * Static helpers that build name/value argument lists for common events and pass them to a given
 * Prizm instance; the site-aware ones add the site's host as a site property.
 */
package com.dorratia.stackoverflow.core;

import android.net.Uri;

import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stacman.Site;

import java.util.Arrays;

public class PrizmEvents {
  /**
   * With a site URL, data is copied into an array two longer and the pair is appended, so
   * (referrer, r) becomes (referrer, r, site, host). Without a site URL, the event is tracked
   * unchanged.
   */
  private static void trackWithSite(Prizm mPrizm, String eventName, Site site, Object... data) {
    if (site == null || site.getSiteUrl() == null) {
      mPrizm.track(eventName, data);
    } else {
      // Append the site host as an extra name/value pair.
      Object[] dataAndSite = Arrays.copyOf(data, data.length + 2);
      dataAndSite[data.length] = "site";
      dataAndSite[data.length + 1] = Uri.parse(site.getSiteUrl()).getHost();
      mPrizm.track(eventName, dataAndSite);
    }
  }

  public static void trackGeneric(Prizm mPrizm, String eventName) {
    trackWithSite(mPrizm, eventName, Sites.StackOverflow);
  }

  public static void trackSignupEvent(Prizm mPrizm, String eventName, String provider) {
    mPrizm.track(eventName, "provider", provider);
  }

  public static void trackInboxShow(Prizm mPrizm, String source) {
    mPrizm.track("inbox.show", "source", source);
  }

  public static void trackQuestionShow(Prizm mPrizm, String referrer) {
    trackWithSite(mPrizm, "question.show", Sites.StackOverflow, "referrer", referrer);
  }

  public static void trackVoteEvent(Prizm mPrizm, int post_id, boolean isUpvote) {
    // post_id is boxed to Integer, and vote_type is up_vote or down_vote.
    trackWithSite(mPrizm, "vote.submit", Sites.StackOverflow, "post_id", post_id, "vote_type", isUpvote ? "up_vote" : "down_vote");
  }
}
