/*
 * Helpers for question screens. forceAnswerOrder ranks answers for display. The
 * getSpannedTagViewForTags overloads draw each tag as a bitmap on the tag_background drawable
 * inside an ImageSpan, optionally clickable or with a cancel icon, and every overload funnels into
 * the six-argument version with defaults filled in. Clickable tags go through makeLinkSpan and
 * ClickableString, which put the tag text on the clicked view before calling the listener.
 */
package com.dorratia.stackoverflow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.core.events.ShowQuestionSearchEvent;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stacman.ShallowUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuestionHelpers {

  // For displaying in QA, force answers to show in order by whether they're accepted (and not self-answered),
  // then by score, then by the provided seed.
  public static List<AnswerDetailItem> forceAnswerOrder(QuestionDetailItem question, AnswerDetailItem[] list, int seed) {
    // Seeding makes tie-breaks repeatable: the same seed and input order draw the same random
    // values and so give the same order on each call.
    final Random rand = new Random(seed);

    ShallowUser questionOwner = question.getOwner();
    final Integer questionOwnerId = questionOwner != null ? questionOwner.getUserId() : null;

    // Cache to avoid recomputing these values during sorting.
    final Map<AnswerDetailItem, Integer> X_ACC_CACHE = new HashMap<>();
    final Map<AnswerDetailItem, Integer> X_UPVOTES_CACHE = new HashMap<>();
    final Map<AnswerDetailItem, Integer> RAND_CACHE = new HashMap<>();
    // Arrays.asList is backed by the given array, so sorting it also reorders the caller's array.
    List<AnswerDetailItem> answers = Arrays.asList(list);

    for (AnswerDetailItem s : answers) {
      final int isSelfAnswered = (questionOwnerId != null && s.getOwner() != null && s.getOwner().getUserId() != null && s.getOwner().getUserId().equals(questionOwnerId))
          ? 1
          : 0;
      // An accepted answer written by the question's owner gets 0 here, so it ranks by score like
      // unaccepted ones.
      X_ACC_CACHE.put(s, (s.isAccepted() && (isSelfAnswered == 0)) ? 1 : 0);
      X_UPVOTES_CACHE.put(s, s.getScore());
      RAND_CACHE.put(s, rand.nextInt());
    }

    // Every key sorts in descending order. For example, another user's accepted answer with score
    // 2 comes before an unaccepted one with score 10, which comes before one with score 3.
    final Comparator<AnswerDetailItem> ANSWER_ROW_COMPARATOR = (s1, s2) -> {
      int comparison = 0;

      comparison = X_ACC_CACHE.get(s2) - X_ACC_CACHE.get(s1);

      if (comparison == 0) {
        comparison = X_UPVOTES_CACHE.get(s2) - X_UPVOTES_CACHE.get(s1);
      }

      if (comparison == 0) {
        comparison = Integer.compare(RAND_CACHE.get(s2), RAND_CACHE.get(s1));
      }

      return comparison;
    };

    Collections.sort(answers, ANSWER_ROW_COMPARATOR);
    return answers;
  }

  public static Spanned getSpannedTagViewForLargeTag(Context ctx, final String tag) {
    // A large tag is one tag, not clickable and without a cancel button, drawn with the bigger
    // text, margin and padding.
    return getSpannedTagViewForTags(ctx, new String[]{ tag }, false, false, null, true);
  }

  public static Spanned getSpannedTagViewForTags(Context ctx, String[] tags) {
    return getSpannedTagViewForTags(ctx, tags, true, false, null);
  }

  public static Spanned getSpannedTagViewForTags(Context ctx, String[] tags, boolean isClickable) {
    return getSpannedTagViewForTags(ctx, tags, isClickable, false, null);
  }

  public static Spanned getSpannedTagViewForTags(Context ctx, String[] tags, boolean isClickable, boolean hasCancelButton, View.OnClickListener onClickListener) {
    return QuestionHelpers.getSpannedTagViewForTags(ctx, tags, isClickable, hasCancelButton, onClickListener, false);
  }

  public static Spanned getSpannedTagViewForTags(Context ctx,
                                                 String[] tags,
                                                 boolean isClickable,
                                                 boolean hasCancelButton,
                                                 View.OnClickListener onClickListener,
                                                 boolean isLargeTagSize) {
    SpannableStringBuilder displayTags;
    // Null or empty tags yield an empty string with no spans.
    if (tags == null || tags.length == 0) {
      return new SpannableString("");
    }
    else {
      TextPaint p = new TextPaint();
      p.setFlags(p.getFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
      p.setColor(ctx.getResources().getColor(R.color.tag_color));

      // Normal tags use 12 dip text with 8 px margin and padding; large tags use 15 dip text with
      // 15 px for both.
      int padding = 8;
      int margin;

      if (isLargeTagSize) {
        margin = 15;
        padding = 15;
        p.setTextSize(SharedHelpers.dipToPixels(ctx, 15));
      } else {
        p.setTextSize(SharedHelpers.dipToPixels(ctx, 12));
        margin = 8;
      }

      Drawable bg = ctx.getResources().getDrawable(R.drawable.tag_background);

      Bitmap cancelButton = null;
      Rect r = new Rect();
      String allLetters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
      // Measuring every letter gives a height that covers ascenders and descenders, so all tags
      // share one bitmap height whatever their own letters are.
      p.getTextBounds(allLetters, 0, allLetters.length(), r);
      int txtHeight = r.height();
      // For example, text 20 px tall with padding 8 makes each tag 36 px high.
      int imgHeight = txtHeight + 2 * padding;
      float textY = SharedHelpers.getTextYOffset(allLetters, p, imgHeight);
      if (hasCancelButton) {
        cancelButton = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.cancel_dark);
        // The icon is scaled to a square as tall as the text and later drawn at x = tagWidth, y =
        // padding, right after the text area and level with it.
        cancelButton = Bitmap.createScaledBitmap(cancelButton, txtHeight, txtHeight, false);
      }

      displayTags = new SpannableStringBuilder("");
      for (String val : tags) {
        val = SharedHelpers.htmlEntityDecode(val);
        int length = (int) Math.floor(p.measureText(val, 0, val.length()));
        // The width is the text plus a margin on each side. For example, 50 px of text with
        // a margin of 8 gives 66 px. A 20 px cancel icon and one more margin make it 94 px.
        int tagWidth = length + 2 * margin;
        Bitmap output = Bitmap.createBitmap((hasCancelButton ? tagWidth + cancelButton.getWidth() + margin : tagWidth), imgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        bg.setBounds(0, 0, (hasCancelButton ? tagWidth + cancelButton.getWidth() + margin : tagWidth), imgHeight);
        bg.draw(canvas);
        canvas.drawText(val, 0, val.length(), margin, textY, p);
        if (hasCancelButton) {
          canvas.drawBitmap(cancelButton, tagWidth, padding, p);
        }
        Drawable d = new BitmapDrawable(ctx.getResources(), output);
        d.setBounds(0, 0, output.getWidth(), output.getHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        SpannableString thisTag;
        if (isClickable) {
          // Clickable wins over hasCancelButton, so onClickListener is used only for non-clickable
          // tags that have a cancel button. The default listener posts a search for "[tag]",
          // reading the text that ClickableString put on the view.
          thisTag = QuestionHelpers.makeLinkSpan((val) + " ", v -> {
            SOApp app = SOApp.get(v.getContext());
            app.getEventBus().post(new ShowQuestionSearchEvent("[" + v.getTag() + "]"));
          });
        } else if (hasCancelButton) {
          thisTag = QuestionHelpers.makeLinkSpan((val) + " ", onClickListener);
        } else {
          thisTag = new SpannableString((val) + " ");
        }
        // The image covers only the tag text, leaving the trailing space as a plain gap between
        // tags.
        thisTag.setSpan(span, 0, val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        displayTags.append(thisTag);
      }
    }
    return displayTags;
  }

  private static SpannableString makeLinkSpan(CharSequence text, View.OnClickListener listener) {
    SpannableString link = new SpannableString(text);
    // The click span covers the trimmed text, so the trailing space does not respond to taps.
    link.setSpan(new ClickableString(listener, text.toString().trim()), 0, text.toString().trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return link;
  }

  private static class ClickableString extends ClickableSpan {

    private View.OnClickListener mListener;
    private String mValueToPass;

    public ClickableString(View.OnClickListener listener, String valueToPass) {
      mListener = listener;
      mValueToPass = valueToPass;
    }

    @Override
    public void onClick(View widget) {
      // The tag is set before the listener runs so the listener can read the clicked tag from the
      // view.
      widget.setTag(mValueToPass);
      mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Uses the paint's link colour and drops the underline.
      ds.setColor(ds.linkColor);
      ds.setUnderlineText(false);
    }
  }
}
