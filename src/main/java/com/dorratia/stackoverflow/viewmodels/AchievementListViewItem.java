/*
 * Wraps one achievement, or a rollup of several, for display in a list row. Either constructor
 * keeps the first or only achievement as the source for title, link, site, unread state and type,
 * and fixes the reputation figure to show. getReputationAmountLabel then builds the row's amount
 * label from that type: a signed, colored number for reputation, or an inline badge image from
 * getBadgeSpanFor for badges. fakeMarkAsRead changes the wrapped achievement's read state in
 * place, so later getIsUnread calls see the change.
 */
package com.dorratia.stackoverflow.viewmodels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.dorratia.stackoverflow.R;
import com.dorratia.stacman.Achievement;
import com.dorratia.stacman.BadgeRank;

import java.util.ArrayList;

public class AchievementListViewItem {
    private Integer displayReputation;
    private Achievement achievement;

    /**
     * The list must be non-empty, or get(0) throws, and its first entry stands for the whole
     * rollup. The reputation total is summed only when that first entry is a Reputation
     * achievement; for other types displayReputation stays null, and getReputationAmountLabel
     * never reads it for them. Example: changes of +10, +15 and -2 give 23.
     */
    public AchievementListViewItem(ArrayList<Achievement> achievementsRollup) {
        achievement = achievementsRollup.get(0);

        if (achievementsRollup.get(0).getAchievementType() == Achievement.AchievementType.Reputation) {
            displayReputation = 0;

            for (Achievement ach: achievementsRollup) {
                displayReputation += ach.getReputationChange();
            }
        }
    }

    public AchievementListViewItem(Achievement achievement) {
        this.achievement = achievement;
        this.displayReputation = achievement.getReputationChange();
    }

    public Integer getDisplayReputation() {
        return displayReputation;
    }

    public void fakeMarkAsRead() {
        achievement.setIsRead();
    }

    public boolean getIsUnread() { return achievement.getIsUnread(); }

    public String getTitle() {
        return achievement.getTitle();
    }

    public String getSiteIconUrl() { return achievement.getSite().getIconUrl(); }

    public boolean isForStackOverflow() { return achievement.getSite().getApiSiteParameter().equals("stackoverflow"); }

    public String getLink() {
        return achievement.getLink();
    }

    /**
     * Returns an empty builder for types other than Reputation and Badge, and for badges without a
     * rank. Reputation gets a plus sign only when positive, so 23 shows "+23", 0 shows "0" and -2
     * shows "-2". One color covers the positive case and another covers zero and below.
     */
    public Spanned getReputationAmountLabel(Context ctx) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        if (achievement.getAchievementType().equals(Achievement.AchievementType.Reputation)) {
            // Add Rep plus sign if needed
            if (getDisplayReputation() > 0) {
                spanBuilder.append("+");
            }
            spanBuilder.append("" + getDisplayReputation());

            //Add Colors to Rep Change
            if (getDisplayReputation() > 0) {
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#33a030")), 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e97171")), 0, spanBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        } else if (achievement.getAchievementType().equals(Achievement.AchievementType.Badge)) {
            if (achievement.getBadgeRank() != null) {
                spanBuilder.append(getBadgeSpanFor(ctx, achievement.getBadgeRank()));
            }
        }

        return spanBuilder;
    }

    private Spanned getBadgeSpanFor(Context ctx, BadgeRank rank) {
        // Any rank other than Gold or Silver, bronze included, falls back to the bronze drawable.
        int drawable_id = R.drawable.badge_bronze;
        if(rank == BadgeRank.Gold) {
            drawable_id = R.drawable.badge_gold;
        } else if(rank == BadgeRank.Silver) {
            drawable_id = R.drawable.badge_silver;
        }

        // The single space is the placeholder character that the ImageSpan draws over, covering
        // index 0 to 1.
        SpannableString badgeSpan = new SpannableString(" ");

        Drawable drawable = ctx.getResources().getDrawable(drawable_id);
        // ImageSpan sizes the image from the drawable's bounds, so they are set to its intrinsic
        // size; with unset, zero bounds the image would take no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        badgeSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return badgeSpan;
    }
}
