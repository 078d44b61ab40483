/*
 * Exercises FacebookControl's sharing with and without the Facebook app on the Robolectric device.
 * FacebookApp.install registers the platform activity and provider the SDK looks for, and
 * FacebookApp.answer completes the share the SDK started, as done or failed. The coin bonus
 * reaches the game through NativeGame's shadow and is read back with
 * BillingControlTest.gameWasTold.
 */
package com.brivonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.katana.FacebookApp;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookControlTest {

    static AppActivity startWithFacebookApp() {
        // The app is installed before the activity starts, so it is already present when
        // FacebookControl.init runs.
        FacebookApp.install(RuntimeEnvironment.getApplication());
        return Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * The share's fields travel in this extra of the request intent, which answer() hands back.
     */
    static Bundle shared(Intent request) {
        return request.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
    }

    @Test
    public void noFacebookAppShowsAToast() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        FacebookControl.shareGameToFaceBook(50);
        assertEquals("Please install facebook app.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shareTheGameForACoinBonus() {
        AppActivity activity = startWithFacebookApp();
        FacebookControl.shareGameToFaceBook(50);
        // Answering done returns the request, whose share fields carry the game's title, text and
        // store link with its referrer.
        Bundle shared = shared(FacebookApp.answer(activity, true));
        assertEquals("Blossom Mania", shared.getString("TITLE"));
        assertEquals("This game is awesome! Come and play with us!!!", shared.getString("DESCRIPTION"));
        assertEquals("https://play.google.com/store/apps/details?id=com.ma.blossommania&referrer=utm_source%3Dshare_link",
                shared.getString("LINK"));
        assertEquals(Arrays.asList("shareBonus 50"), BillingControlTest.gameWasTold());
    }

    @Test
    public void shareAScoreAfterAGameShareGivesNoCoinsAgain() {
        AppActivity activity = startWithFacebookApp();
        FacebookControl.shareGameToFaceBook(50);
        FacebookApp.answer(activity, true);
        FacebookControl.shareScoreToFaceBook(1200, 3);
        assertEquals("I have got score 1200 in Level 3", shared(FacebookApp.answer(activity, true)).getString("DESCRIPTION"));
        // The second successful share tells the game a bonus of 0, so the 50 coins come only with
        // the first share.
        assertEquals(Arrays.asList("shareBonus 50", "shareBonus 0"), BillingControlTest.gameWasTold());
    }

    @Test
    public void failedShareGivesNoBonus() {
        AppActivity activity = startWithFacebookApp();
        FacebookControl.shareGameToFaceBook(50);
        // A cancelled answer carrying an error bundle fails the share, and nothing reaches the
        // game.
        FacebookApp.answer(activity, false);
        assertEquals(new ArrayList<String>(), BillingControlTest.gameWasTold());
    }
}
