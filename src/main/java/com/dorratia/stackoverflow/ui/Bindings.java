/*
 * Static data binding adapters that let layouts set tags, reputation and badges, user names, post
 * labels, remote images and linked text on views through custom bind attributes. The binding
 * framework calls each method with the current bound values.
 */
package com.dorratia.stackoverflow.ui;

import android.databinding.BindingAdapter;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.core.FontCache;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.QuestionHelpers;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.dorratia.stacman.BadgeCount;
import com.dorratia.stacman.ShallowUser;

public class Bindings {

  @BindingAdapter("bind:styledTags")
  public static void setTagsSpanned(final TextView textView, final String[] tags) {
    // LinkMovementMethod is needed so that clickable spans in the tag text receive taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(QuestionHelpers.getSpannedTagViewForTags(textView.getContext(), tags, true));
  }

  @BindingAdapter("bind:concatTags")
  public static void setTagsConcat(final TextView textView, final String[] tags) {
    // Null tags clear the text rather than being passed to concatTags.
    textView.setText(tags == null ? null : Helpers.concatTags(tags, 3));
  }

  @BindingAdapter({"bind:reputation", "bind:badgeCounts"})
  public static void setUserReputationAndBadge(final TextView textView, final Integer reputation, final BadgeCount badgeCounts) {

    // A missing reputation is shown as 0.
    int displayRep = reputation == null ? 0 : reputation;

    textView.setTypeface(FontCache.getInstance().getTypefaceFromCache("fonts/Roboto-Light.ttf"));
    textView.setText(SharedHelpers.getBadgeTextForUser(badgeCounts, displayRep, false));
  }

  @BindingAdapter("bind:adornedUsername")
  public static void setAdornedUserName(final TextView textView, final ShallowUser user) {
    textView.setText(SharedHelpers.getAdornedDisplayName(user));
  }

  @BindingAdapter({"bind:postForUserLabel", "bind:user"})
  public static void setPostLabel(final TextView textView, final SOPostItem post, final ShallowUser user) {

    // A community wiki post shows the fixed label instead of the user, and a null post falls back
    // to the user's name.
    if (post != null && post.isCommunityWiki()) textView.setText(R.string.community_wiki);
    else textView.setText(SharedHelpers.getAdornedDisplayName(user));
  }

  @BindingAdapter("bind:imageUrl")
  public static void setImageFromUrl(final ImageView imageView, final String imageUrl) {
    // A null or empty URL leaves the current image in place; otherwise Picasso loads the image
    // asynchronously into the view.
    if (imageUrl != null && !imageUrl.equals(""))
        Picasso.with(imageView.getContext()).load(imageUrl).into(imageView);
  }

  @BindingAdapter("bind:textWithLinks")
  public static void setTextWIthLinks(final TextView textView, final CharSequence text) {
    // Null or empty text leaves both the previous text and the movement method unchanged.
    if (text != null && text.length() != 0) {
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setText(text);
    }
  }

}
