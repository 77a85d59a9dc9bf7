/*
 * Stand-in for Google Play services sign-in (GoogleSignInAccount): the signed-in account, as
 * carried in the result of DeviceAccountActivity.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mEmail;
    private final String mIdToken;

    GoogleSignInAccount(String email, String idToken) {
        mEmail = email;
        mIdToken = idToken;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
