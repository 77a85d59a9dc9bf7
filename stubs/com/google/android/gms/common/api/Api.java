/*
 * Stand-in for Google Play services (Api): names an API a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }
}
