/*
 * Stand-in for the Play billing helper IabHelper (TrivialDrive sample): the billing service is not rebuilt here.
 * Setup succeeds and the store answers unpaid: a purchase flow fails and the inventory is empty,
 * unless a test's own call to markPaid has given the user an owned purchase of that SKU.
 * A purchase flow is answered through handleActivityResult, as the store's activity would answer it.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

    static final String TAG = "IabHelper";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Purchases owned by the user and not yet consumed, by SKU.
    static final Map<String, Purchase> sOwned = new HashMap<String, Purchase>();

    boolean mDebugLog = false;
    int mRequestCode;
    String mPurchasingSku;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    // Called by a test only: the user has paid for sku and owns it until it is consumed.
    public static void markPaid(String sku) {
        sOwned.put(sku, new Purchase(sku));
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Answers at once on the caller's thread; the sample's helper answers only after binding the
     * billing service.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(sOwned));
    }

    public void launchPurchaseFlow(Activity act, String sku, final int requestCode, OnIabPurchaseFinishedListener listener) {
        if (mDebugLog) Log.d(TAG, "launchPurchaseFlow " + sku);
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        // The sample launches the store's purchase activity; this stub posts its own answer to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, Activity.RESULT_OK, null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        Purchase purchase = sOwned.get(mPurchasingSku);
        if (resultCode != Activity.RESULT_OK || purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase failed: " + mPurchasingSku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (sOwned.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        }
    }

    public void dispose() {
        mPurchaseListener = null;
    }
}
