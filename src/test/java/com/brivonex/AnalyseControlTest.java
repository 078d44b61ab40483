/*
 * Starts AppActivity with Umeng logging on, fires each kind of AnalyseControl event and level,
 * prop and coin call, then pauses and resumes. It passes only if no error-level line was logged
 * under the MobclickAgent or UMLog tags.
 */
package com.brivonex;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyseControlTest {

    @Test
    public void gameEventsReachUmengWithoutErrors() {
        // Logging is enabled before setup, so complaints during init and during the calls below
        // reach ShadowLog.
        UMConfigure.setLogEnabled(true);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        AnalyseControl.sendEvent("share");
        AnalyseControl.sendEvent("level", "easy");
        AnalyseControl.sendEvent("coins", 25);
        AnalyseControl.sendEvent("prop", 3, 99);
        AnalyseControl.sendEvent("prop", "hammer", 2);
        AnalyseControl.gameLevelStart(1);
        AnalyseControl.gameLevelEnd(1, 1);
        AnalyseControl.gameLevelStart(2);
        AnalyseControl.gameLevelEnd(2, 0);
        AnalyseControl.gamePropUse("hammer", 1, 10);
        AnalyseControl.gamePropBuy("hammer", 2, 20);
        AnalyseControl.gameBonusCoins(50);
        // Pause and resume go through AppActivity's forwarding to AnalyseControl, so errors logged
        // there are caught too.
        controller.pause().resume();

        List<String> errors = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && (item.tag.equals("MobclickAgent") || item.tag.equals("UMLog"))) {
                errors.add(item.msg);
            }
        }
        // Comparing against an empty list makes a failure print every collected message.
        assertEquals(new ArrayList<String>(), errors);
    }
}
