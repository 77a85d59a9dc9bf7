/*
 * Stand-in for Google Play services (GoogleApiClient): a client of a service with one account
 * and no network. An auto-managed client is connected as soon as it is built and stays so until
 * disconnect(); it never fails to connect, so the failure listener is kept but never called.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class GoogleApiClient {
    private final Context mContext;
    private boolean mConnected;

    private GoogleApiClient(Context context, boolean connected) {
        mContext = context;
        mConnected = connected;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void stopAutoManage(FragmentActivity activity) {
    }

    public void disconnect() {
        mConnected = false;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mAutoManaged;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mAutoManaged = true;
            return this;
        }

        public <O extends Api.ApiOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NoOptions> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mAutoManaged);
        }
    }
}
