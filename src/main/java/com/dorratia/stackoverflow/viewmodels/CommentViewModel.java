/*
 * Adapts one comment on a post for data-bound display, keeping the post owner's id so it can tell
 * when the commenter is that owner. getDisplayText is the main path: it renders the HTML body,
 * swaps plain links for intercepting ones tied to the comment's link, then appends the adorned
 * author name, highlighted for the post owner, and a relative timestamp. The selection flag feeds
 * getBackgroundColor, and setIsSelected notifies observers so bound views read that color again.
 */
package com.dorratia.stackoverflow.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.InterceptingURLSpan;
import com.dorratia.stackoverflow.utils.CommentHelpers;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.ShallowUser;

import java.util.Date;

public class CommentViewModel extends BaseObservable {

    private Comment comment;
    private Integer postOwnerId;
    private boolean isSelected;

    public CommentViewModel(Comment comment, Integer postOwnerId) {
        this.comment = comment;
        this.postOwnerId = postOwnerId;
    }

    public String getBody() {
        return comment.getBody();
    }

    public int getScore() {
        return comment.getScore();
    }

    public ShallowUser getOwner() {
        return comment.getOwner();
    }

    public Date getCreationDate() {
        return comment.getCreationDate();
    }

    /**
     * A zero score yields an empty string, so nothing is shown; any other score, negative
     * included, shows as its number.
     */
    public CharSequence getDisplayScore() {
        return getScore() == 0 ? "" : String.valueOf(getScore());
    }

    /**
     * A commenter with no user id or no display name counts as unknown and never matches, and a
     * null postOwnerId never matches either. The ids are compared by value with equals.
     */
    public boolean isCommentByPostCreator() {
        Integer commenterId = getOwner().getUserId() == null
                || getOwner().getDisplayName() == null ? null
                : getOwner().getUserId();
        return (commenterId != null
                && postOwnerId != null
                && postOwnerId.equals(commenterId));
    }

    public CharSequence getDisplayText(Context ctx) {
        // The result of Html.fromHtml is cast to SpannableStringBuilder so the steps below can
        // replace spans and append text on it.
        SpannableStringBuilder display = (SpannableStringBuilder) Html.fromHtml(getBody(),null,CommentHelpers.CommentTagHandler);

        // Convert URLSpans into something that can handle inline links
        URLSpan[] urlSpans = display.getSpans(0, display.length(), URLSpan.class);
        for(URLSpan span : urlSpans) {
            InterceptingURLSpan newSpan = new InterceptingURLSpan(ctx, span.getURL(), comment.getLink());
            int start = display.getSpanStart(span);
            int end = display.getSpanEnd(span);
            // The old span is removed before the new one is set on the same range, so each link
            // keeps a single click handler.
            display.removeSpan(span);
            display.setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // add user attribution
        display.append("\u202C" + " \u2013 ");
        // The append above begins with U+202C, which ends any directional embedding the body left
        // open, so the dash and the name are not laid out inside it.
        Spanned spanned = SharedHelpers.getAdornedDisplayName(getOwner());

        // The length taken before appending marks where the name starts, so the color span and the
        // owner highlight cover only the name.
        int end = display.length();
        int color = ContextCompat.getColor(ctx, R.color.post_view_item_comment_author_name);
        display.append(spanned);
        display.setSpan(new ForegroundColorSpan(color), end, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // If comment owner is also OP, highlight the comment
        if (isCommentByPostCreator()) {
            color = ContextCompat.getColor(ctx, R.color.question_view_author_background);
            display.setSpan(new BackgroundColorSpan(color), end, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // add date to end
        display.append(" ");
        end = display.length();
        color = ContextCompat.getColor(ctx, R.color.post_view_item_timestamp_color);
        // getCreationDate must be non-null. The timestamp gets its own color span over just the
        // appended text.
        display.append(DateUtils.getRelativeTimeSpanString(getCreationDate().getTime()));
        display.setSpan(new ForegroundColorSpan(color), end, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return display;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        notifyChange();
    }

    @ColorInt
    public int getBackgroundColor(Context context) {
        return isSelected
                ? ContextCompat.getColor(context, R.color.question_view_author_background)
                : ContextCompat.getColor(context, R.color.post_view_item_comment_background);
    }

    public Comment getComment() {
        return comment;
    }
}
