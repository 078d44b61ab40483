/*
 * Hosts the game as an Android activity and fans each lifecycle callback out to the static ad,
 * analytics, billing and Facebook Controls, each of which is handed this activity at init.
 * onCreate configures Umeng before any Control starts. Activity results go to billing first and
 * reach Facebook only when billing does not claim them. showMessage lets any thread raise a simple
 * dialog.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brivonex.AdControl;
import com.brivonex.AnalyseControl;
import com.brivonex.BillingControl;
import com.brivonex.FacebookControl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppActivity extends Activity {

    static final String TAG = "MA_AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng takes UMGameAgent calls only once it is set up for a game
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        // The Controls start only after Umeng is configured above, so any Umeng use during their
        // init finds it set up.
        AnalyseControl.init(this);
        BillingControl.init(this);
        AdControl.init(this);
        FacebookControl.init(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyseControl.onResume();
        AdControl.onResume();
        FacebookControl.onResume();
    }

    @Override
    protected void onPause() {
        // Controls pause before super.onPause, the mirror of onResume where super runs first.
        AnalyseControl.onPause();
        AdControl.onPause();
        FacebookControl.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdControl.onDestroy();
        BillingControl.onDestroy();
        FacebookControl.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        // A true return means billing claimed this result, so neither the default handling nor
        // FacebookControl sees it; any result billing does not claim falls through to both.
        if (!BillingControl.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            FacebookControl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, so FacebookControl writes into the bundle after the activity's own
        // state is saved.
        super.onSaveInstanceState(outState);
        FacebookControl.onSaveInstanceState(outState);
    }

    /**
     * Callable from a non-UI thread, since the dialog is built and shown inside runOnUiThread; its
     * OK button has no listener, so pressing it only dismisses the dialog.
     */
    public void showMessage(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showMessage " + title + ": " + message);
                new AlertDialog.Builder(AppActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
