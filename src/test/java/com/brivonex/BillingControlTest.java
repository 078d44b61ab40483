/*
 * Runs BillingControl's purchase paths against the IabHelper here, whose setup succeeds and whose
 * store owns only SKUs a test marked with markPaid. What the native game was told is read back
 * from the MA_NativeGame log lines written by NativeGame's shadows.
 */
package com.brivonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.example.android.trivialdrivesample.util.IabHelper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingControlTest {

    /**
     * Each native call becomes one log line such as "reponseBuyResult gold2 true", so the list
     * holds the game's messages in order.
     */
    static List<String> gameWasTold() {
        List<String> told = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeGame.TAG)) told.add(item.msg);
        return told;
    }

    static void buy(String sku) {
        BillingControl.buyProp(sku);
        // IabHelper answers a purchase flow by posting to the main looper, so idling it delivers
        // the result before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyAGoldPack() {
        Robolectric.setupActivity(AppActivity.class);
        // Owning gold2 before buying makes the flow succeed: the game hears true and no dialog
        // appears.
        IabHelper.markPaid("gold2");
        buy("gold2");
        assertEquals(Arrays.asList("reponseBuyResult gold2 true"), gameWasTold());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedPurchaseShowsAMessageAndTellsNothing() {
        Robolectric.setupActivity(AppActivity.class);
        buy("gold1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchase", shadowOf(dialog).getTitle());
        assertEquals("Google Play purchase failed!", shadowOf(dialog).getMessage());
        assertEquals(new ArrayList<String>(), gameWasTold());
    }

    @Test
    public void leftoverPurchaseIsConsumedAtStart() {
        // Marking gold3 paid before the activity starts leaves an owned purchase for the startup
        // inventory query, which the game hears as a successful buy.
        IabHelper.markPaid("gold3");
        Robolectric.setupActivity(AppActivity.class);
        assertEquals(Arrays.asList("reponseBuyResult gold3 true"), gameWasTold());
    }

    @Test
    public void billingNotSetUpTellsTheGameItFailed() {
        Robolectric.setupActivity(AppActivity.class);
        // With IAB_OK forced false after start, buyProp answers the game with false for gold4.
        BillingControl.IAB_OK = false;
        buy("gold4");
        assertEquals(Arrays.asList("reponseBuyResult gold4 false"), gameWasTold());
    }

    @Test
    public void blankKeyIsIgnored() {
        Robolectric.setupActivity(AppActivity.class);
        buy("  ");
        assertEquals(new ArrayList<String>(), gameWasTold());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
