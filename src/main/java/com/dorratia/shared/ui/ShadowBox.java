/*
 * Scroll view that draws top and bottom shadows through Android's vertical fading-edge mechanism.
 * Every constructor calls setup, which reads the enable flags, colour and length from XML
 * attributes. The strength overrides then switch each edge fully on or off, and getSolidColor
 * supplies the shadow colour.
 */
package com.dorratia.shared.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dorratia.shared.R;

/**
 * Class to render a 'shadow' at the top and bottom of a scroll box.
 */
public class ShadowBox extends ScrollView {

    private boolean enabledTopEdge;
    private boolean enabledBottomEdge;

    private int shadowLengthInPixels;
    private int shadowColor;

    public ShadowBox(Context ctx) {
        super(ctx);
        setup(ctx, null);
    }

    public ShadowBox(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setup(ctx, attrs);
    }

    public ShadowBox(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        setup(ctx, attrs);
    }

    private void setup(Context ctx, AttributeSet attrs) {
        //Read XML variables
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.com_dorratia_shared_ui_ShadowBox);
        enabledTopEdge = typedArray.getBoolean(R.styleable.com_dorratia_shared_ui_ShadowBox_enableTopShadow, false);
        enabledBottomEdge = typedArray.getBoolean(R.styleable.com_dorratia_shared_ui_ShadowBox_enableBottomShadow, false);
        // Missing attributes default to colour 0 and length 0, and a length of 0 gives no visible
        // shadow even when an edge is enabled.
        shadowColor = typedArray.getColor(R.styleable.com_dorratia_shared_ui_ShadowBox_shadowColor, 0);
        shadowLengthInPixels = typedArray.getDimensionPixelSize(R.styleable.com_dorratia_shared_ui_ShadowBox_shadowLength, 0);
        // The TypedArray has to be recycled once it has been read, and it must not be used after
        // that.
        typedArray.recycle();

        //Set up the FadingEdge framework
        setFadingEdgeLength(shadowLengthInPixels);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Strength is all or nothing and does not depend on scroll position, so an enabled edge
        // shows even at the very top of the content.
        return getChildCount() == 0 || !enabledTopEdge ? 0.0f : 1.0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return getChildCount() == 0 || !enabledBottomEdge ? 0.0f : 1.0f;
    }

    @Override
    public int getSolidColor() {
        // A non-zero value makes the framework paint the faded edges as a gradient of this colour,
        // while 0 fades the content itself.
        return shadowColor;
    }

}
