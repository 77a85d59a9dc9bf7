/*
 * Stand-in for Google Play services (Status): a status code (0 is success) and an optional
 * message.
 */
package com.google.android.gms.common.api;

public class Status {
    public static final int SUCCESS_CODE = 0;

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return mStatusCode == SUCCESS_CODE;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
    }
}
