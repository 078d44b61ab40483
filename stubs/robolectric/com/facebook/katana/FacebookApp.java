/*
 * Stand-in for the Facebook app (com.facebook.katana): another program on the device, not rebuilt here.
 * install() puts on the device what the Facebook SDK looks for: the platform activity, the PlatformProvider
 * with its protocol versions, and the SDK's emulator rule in place of the app's signature.
 * answer() answers the share that the SDK started, done or failed, as the app would.
 */
package com.facebook.katana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

public class FacebookApp {

    static final String TAG = "FacebookApp";
    static final String PACKAGE = "com.facebook.katana";
    static final int[] VERSIONS = {20130618, 20141001};

    public static void install(Context context) {
        ShadowBuild.setBrand("generic");
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        ComponentName platformActivity = new ComponentName(PACKAGE, PACKAGE + ".PlatformActivity");
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(platformActivity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(platformActivity, filter);
        Robolectric.setupContentProvider(PlatformProvider.class, PACKAGE + ".provider.PlatformProvider");
    }

    // Answers the request that the activity started, and hands it back to the caller.
    public static Intent answer(Activity activity, boolean done) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Log.d(TAG, "answer " + request.getAction() + (done ? " done" : " failed"));
        Intent result = new Intent().putExtras(request.getExtras());
        if (!done) {
            Bundle error = new Bundle();
            error.putString("error_description", "Share failed");
            result.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS").putBundle("error", error);
        }
        shadowOf(activity).receiveResult(request, done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        return request;
    }

    public static class PlatformProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"version"});
            if (uri.getPath().equals("/versions")) {
                for (int version : VERSIONS) cursor.addRow(new Object[]{version});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
