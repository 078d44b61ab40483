/*
 * Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not rebuilt here.
 * loadAd loads it, isLoaded says so, show() shows a loaded ad once; no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        Log.d(TAG, "loadAd " + mAdUnitId);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        Log.d(TAG, "show " + mAdUnitId);
    }
}
