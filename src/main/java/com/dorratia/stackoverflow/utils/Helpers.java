/*
 * Shared static helpers. They log to Crashlytics and, outside release builds, to logcat; join tag
 * lists into comma-separated text; and show snackbars, including ones that report API errors. They
 * also URL-encode text and turn simple HTML-style markup in plain text into spans. displayApiError
 * chains getErrorMessageFromApiError into showSnackBar, and convertCommonFormatting swaps question
 * links for ClickableQuestionSpan after linkifying.
 */
package com.dorratia.stackoverflow.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.dorratia.stackoverflow.BuildConfig;
import com.dorratia.stackoverflow.api.StackAPIError;
import com.dorratia.stackoverflow.api.StackAPIThrowable;
import com.dorratia.stackoverflow.ui.ClickableQuestionSpan;

import io.fabric.sdk.android.Fabric;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Helpers {

  public static void log(final String info) {
    // Null text is dropped. Crashlytics gets the line only once Fabric is set up, and logcat gets
    // it only for non-release build types.
    if (info == null) {
      return;
    }

    if (Fabric.isInitialized()) {
      Crashlytics.log(info);
    }

    if (!BuildConfig.BUILD_TYPE.equals("release")) {
      Log.i("StackOverflow", info);
    }
  }

  public static void log(final Throwable throwable) {
    if (Fabric.isInitialized()) {
      Crashlytics.logException(throwable);
    }

    if (!BuildConfig.BUILD_TYPE.equals("release")) {
      // String.valueOf turns a null message into the text "null" instead of failing.
      Log.i("StackOverflow", String.valueOf(throwable.getLocalizedMessage()));
    }
  }

  public static String concatTags(String[] listOfTags) {
    return concatTags(listOfTags, listOfTags.length);
  }

  public static String concatTags(List<String> listOfTags) {
    // Copies the list into an array so both overloads share the capped joiner below.
    String[] tags = new String[listOfTags.size()];

    for (int i = 0; i < listOfTags.size(); i++) {
      tags[i] = listOfTags.get(i);
    }

    return concatTags(tags, tags.length);
  }

  /**
   * Joins at most maxToDisplay tags with ", " between them and none after the last. For example,
   * ["java", "android", "kotlin"] with a cap of 2 gives "java, android", and a cap of zero or less
   * gives an empty string.
   */
  public static String concatTags(String[] listOfTags, int maxToDisplay) {
    StringBuilder output = new StringBuilder();

    int maxNumOfTags = listOfTags.length < maxToDisplay ? listOfTags.length : maxToDisplay;

    for (int i = 0; i < maxNumOfTags; i++) {
      String tag = listOfTags[i];
      output.append(tag);

      if (i < maxNumOfTags - 1) {
        output.append(", ");
      }
    }

    return output.toString();
  }

  public static void showSnackBar(@NonNull View view, @NonNull String message) {
    showSnackBar(view, message, Snackbar.LENGTH_SHORT);
  }

  public static void showSnackBar(@NonNull View view, @NonNull String message, int duration) {
    Snackbar.make(view, message, duration).show();
  }

  public static void displayApiError(Throwable apiError, View view) {
    String msg = getErrorMessageFromApiError(apiError);
    try {
      // A snackbar that cannot be shown is logged with its message rather than thrown to the
      // caller.
      showSnackBar(view, msg, Snackbar.LENGTH_LONG);
    } catch (IllegalArgumentException e) {
      Helpers.log("Failed to show snackbar: " + msg);
    }
  }

  /**
   * Prefers the message carried by a StackAPIError. When the throwable is another type, or that
   * message is empty, it falls back to the throwable's own message.
   */
  public static String getErrorMessageFromApiError(Throwable apiError){
    String msg = "";
    if (apiError instanceof StackAPIThrowable) {
      StackAPIError stackError = ((StackAPIThrowable) apiError).getError();
      msg = stackError.getErrorMessage();
    }
    if (msg.isEmpty()) {
      msg = apiError.getMessage();
    }
    return msg;
  }

  public static String urlEncode(String str) {
    String encoded = "";
    try {
      // Form-encodes as UTF-8, so a space becomes "+" and "&" becomes "%26"; if the exception is
      // thrown, the empty string is returned.
      encoded = URLEncoder.encode(str, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // This should never happen
    }
    return encoded;
  }

  public static Spanned convertCommonFormatting(Context ctx, String input) {
    // Matches an opening tag, its body and a closing tag of the same name through a named
    // back-reference; group 1 is the tag name and group 2 the body.
    Pattern pattern = Pattern.compile("<(?<tag>\\w.*?).*?>(?<body>.+?)</\\k<tag>>");
    SpannableStringBuilder builder = new SpannableStringBuilder(input);
    Matcher matcher = pattern.matcher(input);
    while (matcher.find()) {
      String tag = matcher.group(1);
      String body = matcher.group(2);
      CharacterStyle style = null;
      switch (tag) {
        case "b":
          style = new StyleSpan(Typeface.BOLD);
          break;
        case "i":
          style = new StyleSpan(Typeface.ITALIC);
          break;
        case "code":
          style = new TypefaceSpan("monospace");
          break;
        case "a":
          String href = matcher.group(0);
          // Adding 6 skips the four letters of href plus the equals sign and the opening quote, so
          // the URL runs up to the next quote.
          int start = href.indexOf("href") + 6; // start is after quote
          int end = href.indexOf("\"", start);
          href = href.substring(start, end);
          style = new URLSpan(href);
          break;
      }
      if (style != null) {
        String toReplace = matcher.group(0);
        // The match is searched for in the builder's current text, because earlier replacements
        // shrink it and move offsets away from the matcher's positions in the original input.
        int startIndex = builder.toString().indexOf(toReplace);
        int endIndex = startIndex + toReplace.length();
        // Replacing the whole match with its body strips the tags, and the span then covers
        // exactly the body.
        builder.replace(startIndex, endIndex, body);
        builder.setSpan(style, startIndex, startIndex + body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    // Bare web URLs become URLSpans too, so the loop below sees both markup links and plain ones.
    Linkify.addLinks(builder, Linkify.WEB_URLS);
    URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
    for (URLSpan span : spans) {
      // A link for which fromLink returns data is replaced by a ClickableQuestionSpan over the
      // same range; other links keep their URLSpan.
      SOPendingQuestionData pdq = SOPendingQuestionData.fromLink(span.getURL());
      if (pdq != null) {
        ClickableQuestionSpan myClickable = new ClickableQuestionSpan(ctx, pdq);
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        builder.removeSpan(span);
        builder.setSpan(myClickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return builder;
  }
}
