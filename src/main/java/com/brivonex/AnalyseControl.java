package com.brivonex;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrapper over UMGameAgent. init must run first, because every event is sent with
 * mActivity.
 */
public class AnalyseControl {

	static Activity mActivity;
	

    // Event ids
    public static String INIT_IAB_RESULT = "INIT_IAB_RESULT";
    public static String BEGIN_IAB_PURCHASE = "BEGIN_IAB_PURCHASE";
    public static String IAB_PURCHASE_RESULT = "IAB_PURCHASE_RESULT";
    public static String IAB_CONSUME_RESULT = "IAB_CONSUME_RESULT";
    public static String IAB_SUCCESS_ADD_GOLD = "IAB_SUCCESS_ADD_GOLD";
	
	public static void init(Activity activity)
	{
		mActivity = activity;
		UMGameAgent.init(mActivity);
	}
	
	public static void sendEvent(String key)
	{
		UMGameAgent.onEvent(mActivity,key);
	}
	
	/**
	 * Both key and value go to the agent as they are. The int overload below converts the value
	 * with String.valueOf first.
	 */
	public static void sendEvent(String key, String value)
	{
		UMGameAgent.onEvent(mActivity, key, value);
	}
	

	public static void sendEvent(String key, int value)
	{
		UMGameAgent.onEvent(mActivity, key, String.valueOf(value));
	}
	
	/**
	 * Sends a one-entry map keyed by the instance id, e.g. (id, 3, 99) -> {"3": "99"}.
	 */
	public static void sendEvent(String id , int logicInstanceID, int priceName)
	{
		Map<String, String> logIDMap = new HashMap<String, String>();
		logIDMap.put(String.valueOf(logicInstanceID), String.valueOf(priceName));
		UMGameAgent.onEvent(mActivity, id, logIDMap);
	}
	
	public static void sendEvent(String id , String name, int value)
	{
		Map<String, String> logIDMap = new HashMap<String, String>();
		logIDMap.put(name, String.valueOf(value));
		UMGameAgent.onEvent(mActivity, id, logIDMap);
	}
	
	public static void gameLevelStart(int level)
    {
        UMGameAgent.startLevel(String.valueOf(level));
    }

    /**
     * 1 reports the level as finished and 0 as failed. Any other value sends nothing.
     */
    public static void gameLevelEnd(int level, int winOrFail)
    {
        if(winOrFail == 1)  
        	UMGameAgent.finishLevel(String.valueOf(level));
        else if(winOrFail == 0)
        	UMGameAgent.failLevel(String.valueOf(level));
    }
    
    public static void gamePropUse( String item, int number, int price)
    {
        UMGameAgent.use(item, number, price);
    }

    public static void gamePropBuy( String item, int number, int price)
    {
        UMGameAgent.buy(item, number, price);
    }
    
    public static void gameBonusCoins(int coins)
    {
        UMGameAgent.bonus(coins,1);
    }
    
    public static void onPause()
    {
        UMGameAgent.onPause(mActivity);
    }

    public static void onResume()
    {
        UMGameAgent.onResume(mActivity);
    }
}
