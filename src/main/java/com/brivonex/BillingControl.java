/*
 * Wraps the in-app billing helper for five consumable gold packs and reports outcomes to native
 * code through reponseBuyResult. init creates the helper and starts setup; on success it sets
 * IAB_OK and queries the inventory, and the query listener consumes any purchases still owned.
 * buyProp hands a SKU to iapHandler, which launches the purchase flow only after a successful
 * setup. A successful purchase is consumed at once, and the consume listener maps the SKU to a
 * gold amount, records payment and analytics, and reports the result. The activity has to forward
 * its onActivityResult to handleActivityResult so the helper can finish a purchase.
 */
package com.brivonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.cpp.AppActivity;

public class BillingControl {

    static final String TAG = "MA_BillingControl";
    static Activity mActivity;

    static IabHelper mHelper;
    /**
     * Set true only by the setup callback; until then every purchase request is answered with
     * failure.
     */
    static boolean IAB_OK = false;
    /**
     * Order matters: the consume listener matches indexes 0 to 4 to the 25, 100, 300, 600 and 1500
     * gold packs.
     */
    static String[] skus = new String[]{"gold1","gold2", "gold3", "gold4", "gold5"};
    
    /**
     * Keeps the setup result message so that a purchase attempted without a successful setup can
     * report the reason in analytics.
     */
    static String mInitResultMessage = "";
    static IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // On failure it only logs; no retry is scheduled.
            if (result.isFailure())
            {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }else
            {
                Log.d(TAG, "##########query inventory success:inventory =  " + inventory.toString());
                for(int i = 0; i< skus.length;i++)
                {
                    if(inventory.hasDetails(skus[i]))
                    {
                        Log.d(TAG, "##########hasDetails key =" + skus[i]);
                    }
                    // Any SKU still owned is consumed here, so a purchase whose consume never
                    // finished is credited on the next query through mConsumeFinishedListener.
                    if(inventory.hasPurchase(skus[i]))
                    {
                    	// Consume purchases that were left unconsumed
                    	String keyString = skus[i];
                        Log.d(TAG, "##########hasPurchase key =" + keyString);
                        mHelper.consumeAsync(inventory.getPurchase(skus[i]),mConsumeFinishedListener);
                        try {
							// Blocks the listener's thread for two seconds after each consume
							// starts, which spaces out consecutive consume calls.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                    }

                }

            }//result isFailure

        }
    };

    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        	
        	 // Records the raw result message before the outcome is checked, so both failures and
        	 // successes are logged.
        	 AnalyseControl.sendEvent(AnalyseControl.IAB_PURCHASE_RESULT,result.getMessage());
             
        	 if (result.isFailure())
             {
                 Log.d(TAG, "Error purchasing: " + result+" purchase="+purchase);
                 ((AppActivity)mActivity).showMessage("Purchase","Google Play purchase failed!");

                 return;
             }

             Log.d(TAG, "##########Iab Purchase Success: key =" + purchase.getSku());
             // Consuming right away lets the same SKU be bought again; gold is granted only in the
             // consume callback, not here.
             BillingControl.mHelper.consumeAsync(purchase, BillingControl.mConsumeFinishedListener);
        }
    };

    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	AnalyseControl.sendEvent(AnalyseControl.IAB_CONSUME_RESULT,result.getMessage());
        	
        	// Stays 0 for a SKU not in skus; success is still reported then, with no payment
        	// recorded. Example: a SKU of GOLD3 matches skus[2] ignoring case, which records 9.99
        	// paid for 300 gold.
        	int gold = 0;
        	
            if (result.isSuccess()) {
                Log.d(TAG, "##########Iab Consume Success: key =" + purchase.getSku());
                if(purchase.getSku().compareToIgnoreCase(skus[0])==0)
                {
                	// Records the price and the gold amount for this pack with the analytics
                	// agent.
                	UMGameAgent.pay(0.99, 25, 2);
                	gold=25;
                }
                else if(purchase.getSku().compareToIgnoreCase(skus[1])==0)
                {
                	UMGameAgent.pay(3.99, 100, 2);
                	gold=100;
                }
                else if(purchase.getSku().compareToIgnoreCase(skus[2])==0)
                {
                	UMGameAgent.pay(9.99, 300, 2);
                	gold=300;
                }
                else if(purchase.getSku().compareToIgnoreCase(skus[3])==0)
                {
                	UMGameAgent.pay(17.99, 600, 2);
                	gold=600;
                }
                else if(purchase.getSku().compareToIgnoreCase(skus[4])==0)
                {
                	UMGameAgent.pay(29.99, 1500, 2);
                	gold=1500;
                }
                
                AnalyseControl.sendEvent(AnalyseControl.IAB_SUCCESS_ADD_GOLD, gold);
                reponseBuyResult(purchase.getSku(),true);

            }
            else
            {
                Log.d(TAG, "Error Consuming: " + result);
                // A failed consume reports the SKU with false, and no gold event is sent.
                reponseBuyResult(purchase.getSku(),false);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of whichever thread first loads this class, and
     * purchase launches from buyProp run on that thread.
     */
    static Handler iapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // process incoming messages here
            String keyString = msg.obj.toString().trim();
            if (TextUtils.isEmpty(keyString)) {
                return;
            }

            if(BillingControl.IAB_OK)
            {
                // Launch the purchase UI flow.
                // We will be notified of completion via mPurchaseFinishedListener
                Log.d(TAG, "mHelper ="+mHelper+keyString);
                
                try{
                	AnalyseControl.sendEvent(AnalyseControl.BEGIN_IAB_PURCHASE, keyString);
                	// 10001 is the request code the helper checks in handleActivityResult. An
                	// exception here is only printed, so native code gets no reply for that
                	// attempt.
                	mHelper.launchPurchaseFlow(mActivity, keyString, 10001,
                            mPurchaseFinishedListener);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
            	// Sends the stored setup message in place of the SKU, so the event records why
            	// billing was unavailable.
            	AnalyseControl.sendEvent(AnalyseControl.BEGIN_IAB_PURCHASE, mInitResultMessage);
            	
            	
                Log.d(TAG, "iap_is_ok is not ok ");
                reponseBuyResult(keyString,false);
                return;
            }
        }
    };

    public static void init(Activity activity)
    {
        mActivity = activity;
        
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        
        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
            	// Stored before the success check, so it holds the message whatever the outcome.
            	mInitResultMessage = result.getMessage();
            	AnalyseControl.sendEvent(AnalyseControl.INIT_IAB_RESULT, result.getMessage());
            	
        			if (!result.isSuccess())
        			{
        				Log.d(TAG, "Problem setting up In-app Billing: " + result);
        			}else
        			{
        				Log.d(TAG, "Problem setting up In-app Billing: " + result);
        				BillingControl.IAB_OK = true;
        				// The first inventory query runs only after setup succeeds.
        				mHelper.queryInventoryAsync(mQueryFinishedListener);
        			}
            }
        });
    }
    
    public static void queryInventory()
    {
    	// Before init mHelper is null, and after onDestroy too, so this throws in either state.
    	mHelper.queryInventoryAsync(mQueryFinishedListener);
    }
    
    public static void buyProp(String prop_key)
    {
        // Does not block: the SKU travels as msg.obj to iapHandler, which does the work on its own
        // thread.
        Message msg = new Message();
        msg.obj = prop_key;
        iapHandler.sendMessage(msg);
    }

    public static void onDestroy()
    {
        if(mHelper!=null)
            mHelper.dispose();
        // Nulling the helper makes a later handleActivityResult return false instead of using a
        // disposed helper.
        mHelper = null;
    }
    
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Returns true only when the helper recognizes and handles the result, so the caller can
    	// skip its own handling; otherwise it returns false.
    	if (mHelper == null) return false;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
        	return false;
        }
        else {
            return true;
        }
    }

    /**
     * Implemented in native code; orderID receives the SKU at every call site here, not an order
     * number.
     */
    public static native void reponseBuyResult(String orderID, boolean isSucceed);
}
