/*
 * Static helpers for a client UI. They style user display names and reputation and badge lines as
 * spans, decode a few HTML entities and strip tags, and format relative times and compact numbers.
 * They also fit text sizes to views, show Crouton messages, build view intents that exclude or
 * prefer certain handler activities, and check connectivity. Each public method is an independent
 * static call; the only shared state is the entity pattern and the two Crouton styles. Overloads
 * funnel into one worker: the getAdornedDisplayName and getBadgeTextForUser families into their
 * fullest forms, the crouton methods into showCrouton, and resizeToFitText into _resizeToFitText
 * through a posted runnable.
 */
package com.dorratia.shared.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorratia.shared.R;
import com.dorratia.stacman.BadgeCount;
import com.dorratia.stacman.ShallowUser;
import com.dorratia.stacman.User;
import com.dorratia.stacman.UserType;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharedHelpers {
    /**
     * The lazy quantifier stops at the first semicolon, so "&amp;&lt;" gives two matches, not one.
     */
    private static Pattern entity = Pattern.compile("&(.+?);");
    /**
     * Custom backgrounds for error and info croutons; confirmations use the library's own
     * Style.CONFIRM instead.
     */
    private static final Style SE_ALERT = new Style.Builder().setBackgroundColorValue(0xFFF35D5F).build();
    private static final Style SE_INFO = new Style.Builder().setBackgroundColorValue(0xFF2B3C5E).build();

    /**
     * Needs a non-null user; a null display name still reaches the String overload and becomes
     * "Community".
     */
    public static Spanned getAdornedDisplayName(User user) {
        return getAdornedDisplayName(user.getDisplayName(), user.getUserType() == UserType.Moderator);
    }

    /**
     * A null user or name gives an empty span here, whereas the String overload would turn a null
     * name into "Community".
     */
    public static Spanned getAdornedDisplayName(ShallowUser user) {
        if (user == null || user.getDisplayName() == null) {
            return new SpannableString("");
        }
        return getAdornedDisplayName(user.getDisplayName(), user.getUserType() == UserType.Moderator);
    }

    /**
     * The name is parsed as HTML in both named branches, so entities and tags in it are rendered
     * rather than shown literally.
     */
    public static Spanned getAdornedDisplayName(String name, boolean moderator) {
        if (name == null) {
            return new SpannedString("Community");
        }
        else if (moderator) {
            // The diamond is appended before HTML parsing, and the span below assumes it is the
            // final character of the parsed text, shrinking just that character to 80% of the text
            // size.
            name += (char)0x2666; // add diamond for mods
            Spannable displayName = new SpannableString(Html.fromHtml(name));
            displayName.setSpan(new RelativeSizeSpan(0.8f), displayName.length()-1, displayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return displayName;
        }
        else {
            return Html.fromHtml(name);
        }
    }

    /**
     * Scales by the display density and rounds to the nearest pixel, e.g. 10 dip at density 2.0
     * gives 20 px.
     */
    public static int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }

    /**
     * Returns a baseline y that vertically centers the text's ink bounds in a box of the given
     * height. Example: height 100, bounds top -30 and bottom 0 give textHeight 30, then 100 - 35 =
     * 65; because bottom is 0 nothing more is subtracted. If glyphs reach below the baseline, half
     * the paint descent is also subtracted.
     */
    public static float getTextYOffset(String text, TextPaint paint, int height) {
        //Helper method to find the offset for a baseline
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0 , text.length(), bounds);
        int textHeight = bounds.bottom - bounds.top;
        return height - ((height - textHeight) / 2) - (bounds.bottom == 0 ? 0 : (paint.descent() / 2));
    }

    /**
     * Only numeric references and seven named ones are decoded; any other name stays as written.
     * Null and strings without '&' return unchanged without running the regex. Example:
     * "a&amp;b&#39;" becomes "a&b'".
     */
    public static String htmlEntityDecode(String s) {
        if (s != null && s.indexOf('&') != -1) {
            Matcher m = entity.matcher(s);
            // appendReplacement and appendTail copy the text between matches, so the output is
            // built in a single pass.
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String ent = m.group(1);
                String replacement;
                // Numeric references are decimal ("#39") or hexadecimal ("#x27"); a body that is
                // neither, or no code point, is kept as the full matched text.
                if (ent.startsWith("#")) {
                    try {
                        boolean hex = ent.startsWith("#x") || ent.startsWith("#X");
                        // Example: "#x27" is hex, so "27" is parsed in base 16 to 39.
                        // NumberFormatException extends IllegalArgumentException, so one catch
                        // covers both a body that is not a number and a code point that toChars
                        // rejects.
                        replacement = new String(Character.toChars(Integer.parseInt(ent.substring(hex ? 2 : 1), hex ? 16 : 10)));
                    } catch (IllegalArgumentException e) {
                        replacement = m.group();
                    }
                } else switch (ent) {
                        case "amp":
                            replacement = "&";
                            break;
                        case "hellip":
                            replacement = "\u2026";
                            break;
                        case "gt":
                            replacement = ">";
                            break;
                        case "lt":
                            replacement = "<";
                            break;
                        case "quot":
                            replacement = "\"";
                            break;
                        case "ldquo":
                            replacement = "\u201C";
                            break;
                        case "rdquo":
                            replacement = "\u201D";
                            break;
                        default:
                            replacement = m.group();
                            break;
                    }
                // quoteReplacement is needed because a decoded "$" or "\" would otherwise be read
                // as a group reference or escape in the replacement string.
                m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        return s;
    }

    /**
     * Drops everything from each '<' up to the next '>' or the end of the string, so a trailing
     * unclosed tag goes too: "a<b>c</b" becomes "ac". Entities are not decoded here.
     */
    public static String removeHtmlTags(String s) {
        return s.replaceAll("<[^>]*(?:>|$)", "");
    }

    public static CharSequence relativeTime(Date date, boolean futureOK) {
        // No date (a row bound before its item) gives no text. Unless futureOK, a date after now
        // shows as "just now" and not as a future time.
        if (date == null) return null;
        if (futureOK || !date.after(new Date())) {
            // Uses one-second resolution and abbreviated units, so with futureOK a later date
            // reads as a coming time rather than "just now".
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
        } else {
            return new SpannedString("just now");
        }
    }

    public static CharSequence relativeTime(Date date) {
        // The default treats future dates as "just now".
        return relativeTime(date, false);
    }

    /**
     * Every space becomes a no-break space and every hyphen a non-breaking hyphen, so line
     * wrapping cannot split the text; both patterns are literal characters in regex.
     */
    public static String nonBreakingSpacesAndDashes(String text) {
        text = text.replaceAll(" ", "\u00A0");
        text = text.replaceAll("-", "\u2011");
        return text;
    }

    /**
     * Thresholds are strict and results are rounded: 950 gives "950", exactly 1000 gives "1,000",
     * 1500 gives "1.5k", 10600 gives "11k", 2340000 gives "2.3m" and 15000000 gives "15m".
     */
    public static String miniNumber(double number) {
        if (number > 10000000)
            return new DecimalFormat("0m").format(number/1000000);
        else if (number > 1000000)
            return new DecimalFormat("0.#m").format(number/1000000);
        else if (number > 10000)
            return new DecimalFormat("0k").format(number/1000);
        else if (number > 1000)
            return new DecimalFormat("0.#k").format(number/1000);
        return new DecimalFormat("#,###").format(number);
    }

    public static void resizeToFitText(final TextView toResize, final int preferredDIP) {
        // The current colors are saved so the text can be made transparent during the trial sizes
        // and restored once a size is chosen.
        final ColorStateList restoreColors = toResize.getTextColors();
        toResize.setTextColor(Color.argb(0, 0, 0, 0));
        // Sizing is deferred to a later turn of the view's message queue, where width and height
        // are read.
        toResize.post(() -> _resizeToFitText(toResize, preferredDIP, restoreColors));
    }

    /**
     * Recursively lowers the size by one dip from preferredDIP until the last line's bottom plus
     * the font descent fits the height read at entry. 8 dip is the floor, where the text is left
     * at that size even if it still overflows.
     */
    private static void _resizeToFitText(final TextView toResize, final int preferredDIP, final ColorStateList restoreColors) {
        int desiredWidth = toResize.getWidth();
        int desiredHeight = toResize.getHeight();

        toResize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, preferredDIP);
        // A tall height is set while measuring; each exit path below puts back the width and
        // height read at entry and restores the saved colors.
        toResize.setHeight(1000);

        Rect lineBounds = new Rect();
        toResize.getLineBounds((toResize.getLineCount() - 1), lineBounds);
        int additionalBottomMargin = (int)Math.ceil(toResize.getPaint().getFontMetrics().descent);
        // Example: last line top 40 and height 20 with descent 4.3 (ceil 5) give 65, so a view 60
        // tall triggers another pass one dip smaller.
        int optimalHeight = lineBounds.top + lineBounds.height() + additionalBottomMargin;

        if (optimalHeight > desiredHeight) {
            if (preferredDIP > 8) {
                _resizeToFitText(toResize, preferredDIP-1, restoreColors);
            }
            else {
                toResize.setWidth(desiredWidth);
                toResize.setHeight(desiredHeight);
                toResize.setTextColor(restoreColors);
            }
        }
        else {
            toResize.setWidth(desiredWidth);
            toResize.setHeight(desiredHeight);
            toResize.setTextColor(restoreColors);
        }
    }

    /**
     * Starts at preferredSize and lowers it by 1 until the advance width from measureText fits
     * viewMaxWidth. It then keeps lowering until the ink-bounds height fits viewMaxHeight. Passing
     * -1 for a bound skips that check, and any other non-positive bound throws. Example: preferred
     * 20 and a text 120 wide against 100 tries 19, 18 and so on until it fits.
     */
    public static float getOptimalTextSizeForBounds(Context ctx, String text, float preferredSize, int viewMaxWidth, int viewMaxHeight, boolean isBold) {
        float textSize = preferredSize;

        // A throwaway TextView supplies a paint with default view settings; TextPaint sizes are in
        // pixels, so preferredSize and the result are pixel sizes.
        TextPaint tp = new TextView(ctx).getPaint();
        if (isBold) {
            tp.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tp.setTextSize(textSize);
        Rect textBounds = new Rect();
        tp.getTextBounds(text, 0, text.length(), textBounds);

        float optimalTextSize = preferredSize;

        boolean checkWidth = viewMaxWidth!=-1;
        boolean checkHeight = viewMaxHeight!=-1;

        if ((checkWidth && viewMaxWidth <= 0) || (checkHeight && viewMaxHeight <= 0)) {
            throw new RuntimeException("Can't fit any text into a field of size zero or less");
        }

        if (checkWidth) {
            float textWidth = tp.measureText(text);
            while (textWidth > viewMaxWidth) {
                --optimalTextSize;
                tp.setTextSize(optimalTextSize);
                textWidth = tp.measureText(text);
            }
        }

        if (checkHeight) {
            tp.getTextBounds(text, 0, text.length(), textBounds);
            int textHeight = textBounds.height();
            while (textHeight > viewMaxHeight) {
                --optimalTextSize;
                tp.setTextSize(optimalTextSize);
                tp.getTextBounds(text, 0, text.length(), textBounds);
                textHeight = textBounds.height();
            }
        }

        return optimalTextSize;
    }

    /**
     * A zero count appends nothing. Otherwise two spaces are appended and the first is replaced
     * visually by the drawable, whose bottom sits on the text baseline; the second space separates
     * it from the count. Unless last is set, five spaces then separate this badge from the next.
     */
    public static void addBadges(SpannableStringBuilder ssb, int whichBadgeDrawable, int count, boolean last, Context ctx) {
        if (count != 0) {
            int pos = ssb.length();
            ssb.append("  ");
            Drawable d = ctx.getResources().getDrawable(whichBadgeDrawable);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(String.valueOf(count));
            if (!last) {
                ssb.append("     ");
            }
        }
    }

    /**
     * Badges are appended in gold, silver, bronze order; only bronze is marked last, so it adds no
     * trailing gap.
     */
    public static Spanned getPrettyBadgeTextForUser(BadgeCount counts, Context ctx) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        addBadges(ssb, R.drawable.badge_gold, counts.getGold(), false, ctx);
        addBadges(ssb, R.drawable.badge_silver, counts.getSilver(), false, ctx);
        addBadges(ssb, R.drawable.badge_bronze, counts.getBronze(), true, ctx);
        return ssb;
    }

    public static SpannableString getBadgeTextForUser(User user, boolean prettyNumbers) {
        return getBadgeTextForUser(user.getBadgeCounts(), user.getReputation(), prettyNumbers);
    }

    public static SpannableString getBadgeTextForUser(User user) {
        // Defaults to compact reputation numbers.
        return getBadgeTextForUser(user, true);
    }

    public static SpannableString getBadgeTextForUser(ShallowUser user) {
        // Shallow users always get fully grouped reputation digits and no bold.
        return getBadgeTextForUser(user.getBadgeCounts(), user.getReputation(), false);
    }

    public static SpannableString getBadgeTextForUser(BadgeCount badgeCounts, double reputation) {
        return getBadgeTextForUser(badgeCounts, reputation, true);
    }

    /**
     * Builds "reputation, then a bullet and count per badge", omitting null or zero counts.
     * Example: reputation 12345 with gold 2, silver 0 and bronze 7 in pretty mode gives "12k" plus
     * bullet-2 and bullet-7 segments; the gold bullet starts at offset 4 and the bronze bullet at
     * 7.
     */
    public static SpannableString getBadgeTextForUser(BadgeCount badgeCounts, double reputation, boolean prettyNumbers) {
        Integer gold = null, silver = null, bronze = null;
        if (badgeCounts != null) {
            gold = badgeCounts.getGold();
            silver = badgeCounts.getSilver();
            bronze = badgeCounts.getBronze();
        }

        String reputationSegment;
        if (prettyNumbers) {
            reputationSegment = miniNumber(reputation);
        } else {
            DecimalFormat defaultDf = new DecimalFormat("#,###");
            reputationSegment = defaultDf.format(reputation);
        }

        String goldSegment="", silverSegment="", bronzeSegment="";
        if (gold != null && gold > 0) {
            goldSegment = "\u25CF" + gold + " ";
        }
        if (silver != null && silver > 0) {
            silverSegment = "\u25CF" + silver + " ";
        }
        if (bronze != null && bronze > 0) {
            bronzeSegment = "\u25CF" + bronze + " ";
        }

        int goldSpanStart = -1, silverSpanStart = -1, bronzeSpanStart = -1;

        String badgeText = reputationSegment + " ";

        if (goldSegment.length() > 0) {
            goldSpanStart = badgeText.length();
            badgeText += goldSegment;
        }
        if (silverSegment.length() > 0) {
            silverSpanStart = badgeText.length();
            badgeText += silverSegment;
        }
        if (bronzeSegment.length() > 0) {
            bronzeSpanStart = badgeText.length();
            badgeText += bronzeSegment;
        }

        // Every badge segment ends in a space and the reputation text never starts with one, so
        // trimming only cuts the end and the start offsets recorded above stay valid.
        badgeText = badgeText.trim();

        SpannableString badgeSpannable = new SpannableString(badgeText);
        if (prettyNumbers) {
            badgeSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, reputationSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The reputation segment always gets this fixed foreground color, while bold applies only
        // in pretty mode. Each colored badge span below covers just the bullet character of its
        // segment.
        badgeSpannable.setSpan(new ForegroundColorSpan(0xFF050708), 0, reputationSegment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (gold != null && gold > 0) {
            badgeSpannable.setSpan(new ForegroundColorSpan(0xFFFFDE00), goldSpanStart, goldSpanStart+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (silver != null && silver > 0) {
            badgeSpannable.setSpan(new ForegroundColorSpan(0xFFB0B8BE), silverSpanStart, silverSpanStart+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bronze != null && bronze > 0) {
            badgeSpannable.setSpan(new ForegroundColorSpan(0xFF7D5D4F), bronzeSpanStart, bronzeSpanStart+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return badgeSpannable;
    }

    /**
     * Returns the same array instance when the item is absent, otherwise a new array without any copy of it.
     */
    public static String[] removeItemFromStringArray(String[] array, String which) {
        boolean isInList = false;
        for (int i=0; i<array.length; i++) {
            if (array[i].equals(which)) {
                isInList = true;
                break;
            }
        }
        if (isInList) {
            // The buffer is sized for one removal. When the item occurs more than once, copyOf
            // trims it to the entries actually kept: removing "a" from {"a","b","a"} fills one
            // slot and returns {"b"}.
            String[] response = new String[array.length-1];
            int arrIndex=0;
            for (int i=0; i<array.length; i++) {
                if (!array[i].equals(which)) {
                    response[arrIndex] = array[i];
                    ++arrIndex;
                }
            }
            return Arrays.copyOf(response, arrIndex);
        }
        else {
            return array;
        }
    }

    public static void showErrorCrouton(Activity activity, String error) {
        showCrouton(activity, error, SE_ALERT);
    }

    public static void showConfirmCrouton(Activity activity, String confirm) {
        showCrouton(activity, confirm, Style.CONFIRM);
    }

    public static void showInfoCrouton(Activity activity, String info) {
        showCrouton(activity, info, SE_INFO);
    }

    /**
     * The message is parsed as HTML and shown as plain text, so markup is rendered away, not
     * styled. It is attached to the activity's content view, and a null activity does nothing.
     */
    private static void showCrouton(Activity activity, String htmlString, Style style) {
        if (activity != null) {
            Crouton.showText(activity, Html.fromHtml(htmlString).toString(), style, android.R.id.content);
        }
    }

    /**
     * Finds the handlers for viewing the URL and skips any whose class name contains the filter
     * text. With at most two handlers, it returns an explicit intent for the first remaining one,
     * or the plain implicit intent if none remain. With more than two, it returns a chooser over
     * all remaining handlers. Example: three handlers with one skipped give a chooser of two.
     */
    public static Intent getNonInternalViewIntent(Context context, String url) {
        Intent otherIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(otherIntent, 0);

        List<Intent> filteredIntents = null;
        if (activityList.size() > 2) {
            filteredIntents = new ArrayList<>(activityList.size()-1);
        }

        for (int i = 0; i<activityList.size(); i++) {
            ResolveInfo app = activityList.get(i);
            if (!app.activityInfo.name.contains("stackexchange")) {
                if (filteredIntents == null) {
                    otherIntent.setPackage(app.activityInfo.packageName);
                    otherIntent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    return otherIntent;
                }
                else {
                    Intent filteredIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    filteredIntent.setPackage(app.activityInfo.packageName);
                    filteredIntent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    filteredIntents.add(filteredIntent);
                }
            }
        }

        if (filteredIntents != null) {
            // The last filtered intent becomes the chooser's target and is removed from the list,
            // so it is not repeated among the initial intents.
            Intent finalIntent = Intent.createChooser(
                    filteredIntents.remove(filteredIntents.size()-1),
                    context.getApplicationContext().getString(R.string.browser_chooser_title));;
            // EXTRA_INITIAL_INTENTS expects a Parcelable array, hence the conversion of the list.
            finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, filteredIntents.toArray(new Parcelable[0]));
            return finalIntent;
        }

        return otherIntent;
    }

    /**
     * Pins the intent to the first handler whose class name contains the given text. If none
     * matches, the intent stays implicit and the system resolves it as usual.
     */
    public static Intent getMarvinViewIntentOrDefault(Context ctx, Uri uri) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(uri);

        List<ResolveInfo> activityList = ctx.getApplicationContext().getPackageManager().queryIntentActivities(viewIntent, 0);
        for (int i = 0; i<activityList.size(); i++) {
            ResolveInfo app = activityList.get(i);
            if (app.activityInfo.name.contains("stackexchange.marvin")) {
                viewIntent.setPackage(app.activityInfo.packageName);
                viewIntent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                break;
            }
        }

        return viewIntent;
    }

    public static boolean isInternetConnected(Context context)
    {
        boolean isConnected = false;

        try
        {
            // Any exception here, such as a missing service or a denied network-state permission,
            // leaves the result false.
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // The active network must report both connected and available; no active network
            // counts as offline.
            isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
        }
        catch(Exception e)
        {
            // treat any failure as not connected
        }

        return isConnected;
    }
}
