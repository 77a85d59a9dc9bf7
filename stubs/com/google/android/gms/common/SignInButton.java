/*
 * Stand-in for Google Play services (SignInButton): a plain button labelled for sign-in.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with device account");
    }
}
