/*
 * Starts AppActivity before each test and drives AdControl's static ad calls. It reads AdControl's
 * private banner and interstitial by reflection and counts the interstitial's log lines. Each
 * loadAd and each real show() logs once, while isLoaded tracks the single loaded ad.
 */
package com.brivonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdControlTest {

    @Before
    public void start() {
        Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * field.get(null) works because the field is static; a wrong name throws NoSuchFieldException.
     */
    static Object adControlField(String name) throws Exception {
        Field field = AdControl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Counts lines under the InterstitialAd tag that start with message, such as "show" or
     * "loadAd" followed by the unit id.
     */
    static int interstitialLogs(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.startsWith(message)) count++;
        }
        return count;
    }

    @Test
    public void showAndHideTheBanner() throws Exception {
        View banner = (View) adControlField("adView");
        // Hiding first means the visible state checked next comes from showAd, not from startup.
        AdControl.hideAd();
        AdControl.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
        AdControl.hideAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
    }

    @Test
    public void showInterstitialShowsALoadedOneOrLoadsANewOne() throws Exception {
        InterstitialAd interstitial = (InterstitialAd) adControlField("_interstitialAd");
        // Setup left one ad loaded, so the first call shows it and clears the flag; the second
        // finds none, shows nothing and leaves a newly loaded ad.
        assertTrue(interstitial.isLoaded());
        AdControl.showInterstitial();
        assertEquals(1, interstitialLogs("show"));
        assertFalse(interstitial.isLoaded());

        AdControl.showInterstitial();
        assertEquals(1, interstitialLogs("show"));
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void loadInterstitialJniLoadsOnlyWhenNoneIsLoaded() throws Exception {
        InterstitialAd interstitial = (InterstitialAd) adControlField("_interstitialAd");
        // The one loadAd counted here is the one from setup, so this call adds none while an ad is
        // loaded; after the show below clears it, the same call adds the second.
        AdControl.loadInterstitialJni();
        assertEquals(1, interstitialLogs("loadAd"));

        AdControl.showInterstitial();
        AdControl.loadInterstitialJni();
        assertEquals(2, interstitialLogs("loadAd"));
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void md5OfAKnownString() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AdControl.md5(""));
    }
}
