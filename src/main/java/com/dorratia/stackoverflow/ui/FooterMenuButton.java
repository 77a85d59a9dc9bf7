/*
 * Builds a vertical, centred, clickable layout that shows an icon above a one-line label and tints
 * both with an active or an inactive colour. The constructor calls setup once to read the styled
 * attributes and create the two child views. Later, setActive changes the shared isActive flag and
 * reapplies the colours through updateTint. The children are not clickable but copy the parent's
 * drawable state, so touches and press feedback belong to this layout as a whole.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratia.stackoverflow.R;

public class FooterMenuButton extends LinearLayout {

    private String label;
    private AppCompatTextView labelView;
    private boolean isActive;
    private AppCompatImageView iconView;
    private int colorActive;
    private int colorInactive;

    public FooterMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * Styleable values are read by index: 0 is the label text, 1 is the icon resource id (0 when
     * absent) and 2 is the initial active flag (false when absent). The TypedArray is recycled as
     * soon as all three have been read, before any view is built.
     */
    private void setup(Context ctx, AttributeSet attrs) {
        TypedArray vals = ctx.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FooterMenuButton, 0, 0);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        Drawable iconDrawable = AppCompatDrawableManager.get().getDrawable(ctx, vals.getResourceId(1, 0));
        isActive = vals.getBoolean(2, false);
        label = vals.getString(0);
        vals.recycle();

        colorActive = ContextCompat.getColor(ctx, R.color.menu_footer_active_color);
        colorInactive = ContextCompat.getColor(ctx, R.color.menu_footer_inactive_color);

        int marginTop = ctx.getResources().getDimensionPixelSize(R.dimen.menu_footer_padding_top);
        int marginBottom = ctx.getResources().getDimensionPixelSize(R.dimen.menu_footer_padding_bottom);
        int marginSmall = ctx.getResources().getDimensionPixelSize(R.dimen.small_padding);
        int iconSize = ctx.getResources().getDimensionPixelSize(R.dimen.menu_footer_icon_size);

        iconView = new AppCompatImageView(ctx);
        iconView.setImageDrawable(iconDrawable);
        iconView.setMinimumHeight(iconSize);
        iconView.setMinimumWidth(iconSize);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setClickable(false);
        // The icon takes no clicks of its own but mirrors the parent's pressed and selected state,
        // so pressing the button also changes the icon's state.
        iconView.setDuplicateParentStateEnabled(true);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon gets only a top margin; the label below it gets a small gap above and the
        // bottom margin, so together they pad the button top and bottom.
        lp.setMargins(0, marginTop, 0, 0);
        iconView.setLayoutParams(lp);

        labelView = new AppCompatTextView(ctx);
        labelView.setText(label);
        // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX or the
        // size would be scaled a second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(R.dimen.comment_textsize));
        labelView.setClickable(false);
        labelView.setDuplicateParentStateEnabled(true);
        // Keeps the label on one line and cuts it with an ellipsis at the end when it is wider
        // than the button.
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, marginSmall, 0, marginBottom);
        labelView.setLayoutParams(lp);

        // Must run after both child views exist, because updateTint reads iconView and labelView.
        updateTint();

        addView(iconView);
        addView(labelView);
    }

    public void setActive(boolean active) {
        isActive = active;
        updateTint();
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getLabel() {
        return label;
    }

    /**
     * mutate() gives this drawable its own state, so the SRC_IN filter recolours only this icon
     * and not other users of the same drawable resource. SRC_IN keeps the icon's shape and fills
     * it with the chosen colour.
     */
    private void updateTint() {
        if (isActive) {
            iconView.getDrawable().mutate().setColorFilter(colorActive, PorterDuff.Mode.SRC_IN);
            labelView.setTextColor(colorActive);
        } else {
            iconView.getDrawable().mutate().setColorFilter(colorInactive, PorterDuff.Mode.SRC_IN);
            labelView.setTextColor(colorInactive);
        }
    }
}
