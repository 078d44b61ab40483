/*
 * Stand-in for the Play billing helper's Inventory (TrivialDrive sample): the billing service is not rebuilt here.
 * It holds the purchases that the store owns for the user; details are fetched for those SKUs only.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    Inventory(Map<String, Purchase> purchases) {
        mPurchaseMap.putAll(purchases);
    }

    public boolean hasDetails(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public String toString() {
        return "Inventory: " + mPurchaseMap.keySet();
    }
}
