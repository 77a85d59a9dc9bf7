/*
 * Stand-in for Google Play services sign-in (GoogleSignInApi): the sign-in intent opens
 * DeviceAccountActivity, whose result intent is parsed back here; sign-out succeeds at once.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Play services' code for a sign-in the user cancelled (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), DeviceAccountActivity.class);
    }

    /** A result without the account's extras (a cancelled or failed sign-in) is unsuccessful. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(DeviceAccountActivity.EXTRA_EMAIL);
        if (email == null) {
            return new GoogleSignInResult(new Status(SIGN_IN_CANCELLED, "Sign-in was cancelled"), null);
        }
        return new GoogleSignInResult(new Status(Status.SUCCESS_CODE, null),
                new GoogleSignInAccount(email, data.getStringExtra(DeviceAccountActivity.EXTRA_ID_TOKEN)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new PendingResult<>(new Status(Status.SUCCESS_CODE, null));
    }
}
