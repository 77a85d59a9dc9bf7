/*
 * Reports upward scrolling as still possible whenever the first child sits partly above the top
 * edge, even if the base class says no.
 */
package com.dorratia.shared.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dorratia.shared.widgets.RecyclerView;

public class MarvinRecyclerView extends RecyclerView {

    public MarvinRecyclerView(Context context) {
        super(context);
    }

    public MarvinRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarvinRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean canScroll;
        if (direction < 0) {
            boolean original = super.canScrollVertically(direction);
            // A negative direction means upward; for example, child 0 with getTop() of -12 is
            // clipped by 12 pixels, so this returns true even though the base returned false.
            if (!original && getChildAt(0) != null && getChildAt(0).getTop() < 0) {
                canScroll = true;
            } else {
                canScroll = original;
            }
        } else {
            canScroll = super.canScrollVertically(direction);
        }
        return canScroll;
    }
}
