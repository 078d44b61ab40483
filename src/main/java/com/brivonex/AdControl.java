/*
 * Manages a bottom-anchored smart banner and one interstitial ad for an Activity through the
 * Google Mobile Ads SDK, keeping everything in static fields. init must run first: it stores the
 * Activity, sizes and places the banner, starts its load, adds it over the content view, and then
 * creates and loads the interstitial. The show, hide and interstitial methods post their work to
 * the UI thread through the stored Activity. onResume, onPause and onDestroy forward the lifecycle
 * to the banner, and md5 is a standalone helper that hex-encodes an MD5 digest.
 */
package com.brivonex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("NewApi")
public class AdControl {
	
	   static final String TAG ="MA_AdControl";
	   /**
	    * Set by init; createInterstitial, showAd, hideAd and the interstitial methods dereference
	    * it, so they need init to have run first.
	    */
	   static Activity mActivity;
	   
	   private static AdView adView;
	   private static String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	   private static InterstitialAd _interstitialAd;
	   private static String AD_UNIT_ID_CHA = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	   
	    public static void init(Activity activity)
	    {
	    	mActivity = activity;
	    	// The banner spans the full display width; the display size is queried once per
	    	// coordinate.
	    	int width = getDisplaySize(mActivity.getWindowManager().getDefaultDisplay()).x;
	    	int hight = getDisplaySize(mActivity.getWindowManager().getDefaultDisplay()).y;
	    	 
	    	RelativeLayout.LayoutParams adParams =
	    	        new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	// Create an ad.
	    	adView = new AdView(mActivity);
	    	adView.setAdSize(AdSize.SMART_BANNER);
	    	adView.setAdUnitId(AD_UNIT_ID);
	    	AdRequest adRequest = new AdRequest.Builder()
	    	    .build();
	    	// Place the banner at the bottom of the screen
	    	try {
				// Moves the banner so its top sits one smart-banner height above the display
				// bottom: a 1920-pixel-high display with a 150-pixel banner gives y = 1770. Any
				// exception is swallowed, which leaves the bottom-alignment rule alone to place
				// it.
				adView.setY(hight - AdSize.SMART_BANNER.getHeightInPixels(mActivity));
			} catch (Exception e) {
			}
	    	// Start loading the ad in the background.
	    	adView.loadAd(adRequest);
	    	
	    	
	    	
	    	adView.setBackgroundColor(Color.BLACK);
	    	// Only the last background call stays in effect, so the banner ends up transparent.
	    	adView.setBackgroundColor(Color.TRANSPARENT);
	    	
	    	// Adds the banner on top of the existing content instead of replacing it.
	    	mActivity.addContentView(adView,adParams);
	    	
	    	// Runs after mActivity is set, because the interstitial is bound to it.
	    	createInterstitial();
	    }
	
    /**
     * Picks the size query by API level: from level 11 on it fills a Point through
     * Display.getSize, and below that it falls back to reflection.
     */
    private static Point getDisplaySize(final Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getDisplaySizeGE11(display);
        }
        return getDisplaySizeLT11(display);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDisplaySizeGE11(final Display display) {
        Point size = new Point(0, 0);
        display.getSize(size);
        return size;
    }


    /**
     * Looks up Display.getWidth and getHeight by reflection and unboxes their results into a
     * Point. Each failure kind maps to its own negative pair, from -1 to -4, so init would receive
     * negative sizes instead of an exception.
     */
    private static Point getDisplaySizeLT11(final Display display) {
        try {
            Method getWidth = Display.class.getMethod("getWidth");
            Method getHeight = Display.class.getMethod("getHeight");
            return new Point(((Integer) getWidth.invoke(display)).intValue(), ((Integer) getHeight.invoke(display)).intValue());
        } catch (NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }
    
    /**
     * Returns the lowercase hex MD5 of s, encoded with the platform default charset: two digits
     * per byte, 32 characters for the 16-byte digest. It returns an empty string if MD5 is
     * unavailable, and a null s throws NullPointerException.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes ff rather
                // than ffffffff; a value such as 0x0a gives a, which the loop below pads to 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
	    
	    /**
	     * Replaces any previous interstitial with a fresh one bound to the stored Activity and
	     * starts its first load.
	     */
	    public static void createInterstitial() {
            _interstitialAd = new InterstitialAd(mActivity);
            _interstitialAd.setAdUnitId(AD_UNIT_ID_CHA);
	      loadInterstitial();
        }
        
        /**
         * Builds a new plain request on every call; it is called here directly and from the
         * UI-thread runnables below.
         */
        public static void loadInterstitial() {
            AdRequest adRequest = new AdRequest.Builder()
                .build();
            _interstitialAd.loadAd(adRequest);
        }
        
        
        public static void showAd()
        {
        	mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Whatever this branch does, the two calls after it leave the banner enabled
					// and VISIBLE.
					if (!adView.isEnabled() && adView.getVisibility()==View.INVISIBLE) {  
						adView.setVisibility(View.VISIBLE);
					}
					
					adView.setEnabled(true);
		        	adView.setVisibility(View.VISIBLE);

				}});
        }
        
        public static void showInterstitial()
        {
        	Log.d("Interstitial", "##############showInterstitial");
        	mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// A loaded ad is shown; otherwise only a new load starts and nothing appears,
					// so the caller has to call again later to display it.
					if(_interstitialAd.isLoaded())
					{
						Log.d("Interstitial", "##############_interstitialAd.show()");
						_interstitialAd.show();
					}
					else
					{
						Log.d("Interstitial", "##############mActivity.loadInterstitial()");
						loadInterstitial();
					}
					
				}});
        }
        
        public static void loadInterstitialJni()
        {
        	Log.d("Interstitial", "##############loadInterstitial");
        	mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Starts a load only when no ad is loaded, so an ad that is already waiting is
					// not replaced.
					if(!_interstitialAd.isLoaded())
					{
						Log.d("Interstitial", "##############mActivity.loadInterstitial()");
						loadInterstitial();
					}
				}});
        }
	    
	    public static void hideAd()
	    {
	    	mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Hides with INVISIBLE rather than GONE, so the banner keeps its space in the
					// layout; showAd reverses both the enabled flag and the visibility.
					if (adView.isEnabled()) {  
						adView.setEnabled(false);
					}
					
					if(adView.getVisibility()!=View.INVISIBLE)
						adView.setVisibility(View.INVISIBLE);

				}});
	    }
	    
	    public static void onDestroy()
	    {
	    	// Unlike onResume and onPause, there is no null check here, so calling this before
	    	// init throws.
	    	adView.destroy();
	    }
	    
	    public static void onResume()
	    {
	    	// The null check lets lifecycle calls arrive before init without failing.
	    	if(adView!=null)
	    		adView.resume();
	    }
	    
	    public static void onPause()
	    {
	    	if(adView!=null)
	    		adView.pause();
	    }
}
