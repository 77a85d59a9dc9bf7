/*
 * Dialog click listener that passes the dialog and button index to the instance method
 * _lambda$showLoginPrompt$40 of the QAndAFragment it was built with. The fragment is fixed at
 * construction.
 */
package com.dorratia.stackoverflow;

import android.content.DialogInterface;

final class LoginPromptClickListener1 implements DialogInterface.OnClickListener {

    private final QAndAFragment fragment;

    private LoginPromptClickListener1(QAndAFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener newInstance(QAndAFragment fragment) {
        return new LoginPromptClickListener1(fragment);
    }

    /**
     * Returns a new listener on each call, because the target is an instance method and so needs
     * its own fragment.
     */
    public static DialogInterface.OnClickListener create(QAndAFragment fragment) {
        return new LoginPromptClickListener1(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment._lambda$showLoginPrompt$40(dialog, which);
    }
}
