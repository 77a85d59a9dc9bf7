/*
 * Dialog click listener that passes every click to the static
 * QAndAFragment._lambda$showLoginPrompt$41. Because it keeps no fragment reference, create always
 * returns one shared instance.
 */
package com.dorratia.stackoverflow;

import android.content.DialogInterface;

final class LoginPromptClickListener2 implements DialogInterface.OnClickListener {

    private static final LoginPromptClickListener2 instance = new LoginPromptClickListener2();

    private LoginPromptClickListener2() {}

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QAndAFragment._lambda$showLoginPrompt$41(dialog, which);
    }
}
