/*
 * Stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here.
 * Only what AdControl calls: new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
