/*
 * Stand-in for the Play billing helper's Purchase (TrivialDrive sample): the billing service is not rebuilt here.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {

    String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String toString() {
        return "Purchase: " + mSku;
    }
}
