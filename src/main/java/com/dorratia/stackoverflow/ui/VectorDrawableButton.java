/*
 * A button that reads four compound drawables from its own styleable attributes and places them on
 * its sides, with helpers to set and tint the left one later. Both constructors call setup after
 * the superclass has applied attrs, so all four sides are then replaced, with null for any side
 * left unset.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;

import com.dorratia.stackoverflow.R;

public class VectorDrawableButton extends AppCompatButton {
  public VectorDrawableButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup(context, attrs);
  }

  public VectorDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup(context, attrs);
  }

  public void setDrawableLeftCompat(Drawable drawable) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }

  /**
   * Tints only the left drawable, and does nothing when there is none. Mutate keeps the color
   * filter off other users of the same drawable state.
   */
  public void setTint(int tintColor) {
    if (getCompoundDrawables().length > 0
            && null != getCompoundDrawables()[0]) {
      getCompoundDrawables()[0].
              mutate().
              setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }
  }

  private void setup(final Context context, AttributeSet attrs) {
    // The indices 0 to 3 read below are used as left, right, top and bottom in that order.
    TypedArray vals = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VectorDrawableButton, 0, 0);

    Drawable left = null;
    Drawable right = null;
    Drawable top = null;
    Drawable bottom = null;

    AppCompatDrawableManager manager = AppCompatDrawableManager.get();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      left = vals.getDrawable(0);
      right = vals.getDrawable(1);
      top = vals.getDrawable(2);
      bottom = vals.getDrawable(3);
    } else {
      // older platforms can't inflate vector drawables from attributes directly
      int leftId = vals.getResourceId(0, -1);
      int rightId = vals.getResourceId(1, -1);
      int topId = vals.getResourceId(2, -1);
      int bottomId = vals.getResourceId(3, -1);

      // A value of -1 marks an unset attribute, so the drawable for that side stays null.
      if (leftId != -1)
        left = manager.getDrawable(context, leftId);
      if (rightId != -1)
        right = manager.getDrawable(context, rightId);
      if (topId != -1)
        top = manager.getDrawable(context, topId);
      if (bottomId != -1)
        bottom = manager.getDrawable(context, bottomId);
    }

    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    // Recycling after the last read returns the TypedArray for reuse, so vals must not be read
    // after this.
    vals.recycle();
  }
}
