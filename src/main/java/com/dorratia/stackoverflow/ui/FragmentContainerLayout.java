package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's fragment container. The support library keeps a fragment view that leaves with
 * an animation attached to this container until its exit transition ends, and the fragments call
 * clearDisappearingChildren when they come in; that call ends those transitions first here, so a
 * fragment that keeps its view (the question list, a question) can add it again.
 */
public class FragmentContainerLayout extends FrameLayout {

    private final List<View> mTransitioningViews = new ArrayList<>();

    public FragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startViewTransition(View view) {
        super.startViewTransition(view);
        mTransitioningViews.add(view);
    }

    @Override
    public void endViewTransition(View view) {
        mTransitioningViews.remove(view);
        super.endViewTransition(view);
    }

    @Override
    public void clearDisappearingChildren() {
        for (View view : new ArrayList<>(mTransitioningViews)) {
            endViewTransition(view);
        }
        super.clearDisappearingChildren();
    }
}
