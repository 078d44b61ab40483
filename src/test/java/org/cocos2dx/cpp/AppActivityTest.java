/*
 * Starts AppActivity, finds the AdView among the content view's children and checks that its top
 * sits one smart-banner height above the screen bottom, then runs the activity down to destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsWithTheBannerAtTheBottom() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        AdView banner = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) banner = (AdView) content.getChildAt(i);
        }
        assertNotNull(banner);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Example: a screen 800 px high at density 1 is over 720 dp, so the banner is 90 px tall
        // and must sit at y = 710.
        assertEquals(screenHeight - AdSize.SMART_BANNER.getHeightInPixels(activity), banner.getY(), 0f);

        controller.pause().stop().destroy();
    }
}
