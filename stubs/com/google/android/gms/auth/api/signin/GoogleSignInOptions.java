/*
 * Stand-in for Google Play services sign-in (GoogleSignInOptions): the options are accepted and
 * kept; the stand-in always answers with the device account's email and id token.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    private final boolean mEmail;
    private final String mServerClientId;

    private GoogleSignInOptions(boolean email, String serverClientId) {
        mEmail = email;
        mServerClientId = serverClientId;
    }

    public static class Builder {
        private boolean mEmail;
        private String mServerClientId;

        public Builder(GoogleSignInOptions options) {
            mEmail = options.mEmail;
            mServerClientId = options.mServerClientId;
        }

        public Builder requestEmail() {
            mEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mEmail, mServerClientId);
        }
    }
}
