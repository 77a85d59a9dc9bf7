/*
 * An image button whose setTint recolours its current drawable with SRC_IN, so opaque pixels take
 * the given colour while transparent ones stay clear.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class VectorDrawableImageButton extends AppCompatImageButton {

  public VectorDrawableImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VectorDrawableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setTint(int color) {
    // mutate() gives this drawable its own state, so the colour filter does not spread to other
    // drawables loaded from the same resource.
    this.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
