/*
 * Presents Facebook share dialogs for the Activity and rewards completed shares through native
 * code. init creates the UiLifecycleHelper and records whether the share dialog features are
 * available, and the activity must forward its lifecycle calls and onActivityResult here. The
 * share methods store the bonus, score and level in static fields and then present a dialog on the
 * UI thread. When the result returns, onComplete passes the stored bonus to shareBonus, so
 * starting a second share before the first returns overwrites that bonus.
 */
package com.brivonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.ma.blossommania.R;

public class FacebookControl {

	static final String TAG ="MA_FacebookControl";
	static Activity mActivity;

	static UiLifecycleHelper uiHelper;
	static boolean canPresentShareDialog;
	static boolean canPresentShareDialogWithPhotos;

	/**
	 * The bonus paid out when a pending share completes; shareScoreToFaceBook resets it to 0, so
	 * score shares give no coins.
	 */
	static int mShareBonusNum = 0;
	static int mScore = 0;
	static int mLevel = 0;

	public static void init(Activity activity, Bundle savedInstanceState)
	{
		mActivity = activity;

		// Needs the saved state from the activity's onCreate so that pending dialog calls survive
		// recreation.
		uiHelper = new UiLifecycleHelper(mActivity, null);
		uiHelper.onCreate(savedInstanceState);
		canPresentShareDialog = FacebookDialog.canPresentShareDialog(mActivity, 
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG); 
		canPresentShareDialogWithPhotos = FacebookDialog.canPresentShareDialog(mActivity, 
				FacebookDialog.ShareDialogFeature.PHOTOS);
	}

	public static void onDestroy()
	{
		uiHelper.onDestroy();
	}

	public static void onResume()
	{
		uiHelper.onResume();
		// Paired with deactivateApp in onPause so that app events track the foreground time.
		AppEventsLogger.activateApp(mActivity);
	}

	public static void onPause() {
		uiHelper.onPause();
		AppEventsLogger.deactivateApp(mActivity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only onComplete grants a bonus, using whatever mShareBonusNum holds when the result
		// arrives rather than at share time.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.d(TAG, String.format("################Error: %s", error.toString()));
				AnalyseControl.sendEvent("facebook_share_failed");
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.d(TAG, "################Success!");

				//give bonus	
				shareBonus(mShareBonusNum);
				AnalyseControl.sendEvent("facebook_share_success");
			}
		});
	}

	public static void shareGameToFaceBook(int coins)
	{
		// Set before the runnable is posted, so the completion callback sees this amount.
		mShareBonusNum = coins;
		mActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {

				try
				{
					final String appName = mActivity.getString(R.string.app_name);
			        String URL = "https://play.google.com/store/apps/details?id="+mActivity.getPackageName() + "&referrer=utm_source%3Dshare_link";
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(mActivity)
					.setName(appName)
					.setDescription("This game is awesome! Come and play with us!!!")
					.setLink(URL)
					.build();
					// Tracking the pending call lets uiHelper match the later activity result to
					// this dialog and invoke the callback in onActivityResult.
					uiHelper.trackPendingDialogCall(shareDialog.present());
				}
				catch(Exception e)
				{
					// Any exception while building or presenting ends with just a toast; no bonus
					// is granted and no analytics event is sent.
					Toast.makeText(mActivity, "Please install facebook app.", Toast.LENGTH_SHORT).show();
				}
			}});	

	}
	
	
	public static void shareScoreToFaceBook(int score, int currentLevel)
	{
		// Cleared so that a completed score share pays nothing, even if a coin share set a bonus
		// earlier.
		mShareBonusNum = 0;
		mScore = score;
		mLevel = currentLevel;
		mActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {

				try
				{
					FacebookDialog shareDialog = createShareDialogBuilderForLink().build();
					uiHelper.trackPendingDialogCall(shareDialog.present());
				}
				catch(Exception e)
				{
					Toast.makeText(mActivity, "Please install facebook app.", Toast.LENGTH_SHORT).show();
				}

			}});	
	}

	//use for link
	private static FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
		// Reads mScore and mLevel when the builder is created, so they must already be set, as
		// shareScoreToFaceBook does.
		final String appName = mActivity.getString(R.string.app_name);
        String URL = "https://play.google.com/store/apps/details?id="+mActivity.getPackageName() + "&referrer=utm_source%3Dshare_link";
        return new FacebookDialog.ShareDialogBuilder(mActivity)
                .setName(appName)
                .setDescription("I have got score "+mScore+" in Level "+mLevel)
                .setLink(URL);
    }

	public static void onSaveInstanceState(Bundle outState)
	{
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Implemented in native code; it receives the coin count stored when the share began.
	 */
	public static native void shareBonus(int bonus);
}
