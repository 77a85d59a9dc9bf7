package com.dorratia.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes. The window resizes for the
 * keyboard, so a height change of more than KEYBOARD_MIN_HEIGHT_DP at the same width counts as
 * the keyboard showing (smaller) or hiding (taller).
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private KeyboardStateListener keyboardStateListener;
    private boolean keyboardShown;

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean shown);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardStateListener(KeyboardStateListener listener) {
        keyboardStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = (int) (KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density);
        if (oldh - h > threshold) {
            setKeyboardShown(true);
        } else if (h - oldh > threshold) {
            setKeyboardShown(false);
        }
    }

    private void setKeyboardShown(boolean shown) {
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (keyboardStateListener != null) {
            keyboardStateListener.onKeyboardStateChanged(shown);
        }
    }
}
