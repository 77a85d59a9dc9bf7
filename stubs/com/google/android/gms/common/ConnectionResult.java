/*
 * Stand-in for Google Play services (ConnectionResult): the stand-in client never fails to
 * connect, so none is ever handed to the app's onConnectionFailed.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    private final String mErrorMessage;

    public ConnectionResult(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
