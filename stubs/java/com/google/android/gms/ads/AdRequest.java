// Stand-in for Google Mobile Ads' AdRequest (old API): an ad service, not rebuilt here.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code an ad load hears when there is no network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
