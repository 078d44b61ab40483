/*
 * Stand-in for Google Mobile Ads' AdView: the ad service is not rebuilt here.
 * A plain View that takes the banner's size and unit and logs what is asked of it; no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    static final String TAG = "AdView";

    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd " + mAdUnitId);
    }

    public void pause() {
        Log.d(TAG, "pause " + mAdUnitId);
    }

    public void resume() {
        Log.d(TAG, "resume " + mAdUnitId);
    }

    public void destroy() {
        Log.d(TAG, "destroy " + mAdUnitId);
    }
}
