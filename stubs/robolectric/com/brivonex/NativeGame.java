/*
 * Stand-in for the game's native side: the cocos2d-x C++ game is not part of this code and is not rebuilt.
 * Robolectric shadows take the place of the Controls' native methods and log what the game was told.
 */
package com.brivonex;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {

    public static final String TAG = "MA_NativeGame";

    @Implements(BillingControl.class)
    public static class ShadowBillingControl {
        @Implementation
        protected static void reponseBuyResult(String orderID, boolean isSucceed) {
            Log.d(TAG, "reponseBuyResult " + orderID + " " + isSucceed);
        }
    }

    @Implements(FacebookControl.class)
    public static class ShadowFacebookControl {
        @Implementation
        protected static void shareBonus(int bonus) {
            Log.d(TAG, "shareBonus " + bonus);
        }
    }
}
