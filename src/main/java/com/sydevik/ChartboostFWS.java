/*
 * Wraps one shared ChartBoost SDK instance behind static methods, so callers with no object handle
 * can start it once and then cache or show interstitials and the more-apps page. StartChartboost
 * must run first, because it stores the activity that every later call uses to post work onto the
 * UI thread. The SDK instance itself is created inside that posted task. Each later SDK call
 * checks the instance again on the UI thread and does nothing until it exists.
 */
package com.sydevik;

import android.app.Activity;

import com.chartboost.sdk.ChartBoost;

public class ChartboostFWS {
	public static ChartBoost chartboost = null;
	public static Activity appActivity = null;
	public static String applicationID = null;
	public static String applicationSignature = null;
	public static String lastLocation = null;
	public static int lastTimeout = 30;
	
	public static void StartChartboost(String appID, String appSignature, Activity activity)
	{
		// A null activity, or a null or empty ID or signature, leaves every field unset, so all
		// later calls return early.
		if(activity == null || appID == null || appID.isEmpty() || appSignature == null || appSignature.isEmpty())
		{
			return;
		}
		// Only start once
		if(chartboost != null)
		{
			return;
		}
		// chartboost is assigned only inside the UI task below, so the once-only check above takes
		// effect after that task has run.
		appActivity = activity;
		applicationID = appID;
		applicationSignature = appSignature;
		
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// The ID and signature are read from the static fields stored above and applied
				// before install() is called.
				chartboost = ChartBoost.getSharedChartBoost(appActivity);
				chartboost.setAppId(applicationID);
				chartboost.setAppSignature(applicationSignature);
				chartboost.install();
			}
		});
	}
	public static void SetDelegate(String _delegate)
	{
		
	}
	public static void SetShouldRequestInterstitial(boolean b)
	{
		
	}
	public static void SetShouldDisplayInterstitial(boolean b)
	{
		
	}
	public static void SetShouldDisplayLoadingViewForMoreApps(boolean b)
	{
		
	}
	public static void SetShouldDisplayMoreApps(boolean b)
	{
		
	}
	public static void SetShouldRequestInterstitialsInFirstSession(boolean b)
	{
		
	}
	 public static void SetTimeout(int seconds)
	 {
		if(appActivity == null)return;
		 // The value is stored before posting, and the task reads lastTimeout when it runs, so
		 // every queued call applies the most recent value.
		 lastTimeout = seconds;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(chartboost == null)return;
				chartboost.setReadTimeout(lastTimeout);
			}
		});
	 }
	 public static void CacheInterstitial(final String location)
	 {
		if(appActivity == null)return;
		lastLocation = location;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(chartboost == null)
				{
					return;
				}
				// A null or empty location falls back to the SDK's no-argument overload.
				if(location != null && !location.isEmpty()){
					chartboost.cacheInterstitial(location);
				}else{
					chartboost.cacheInterstitial();	
				} 
			}
		});
	 }
	 public static void ShowInterstitial(final String location)
	 {
		if(appActivity == null)return;
		 lastLocation = location;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(chartboost == null)return;
				if(location != null && !location.isEmpty()){
					chartboost.showInterstitial(location);	
				}else{
					chartboost.showInterstitial();	
				} 
			}
		});
	 }
	 public static boolean HasCachedInterstitial(String location)
	 {
		// This queries the SDK directly on the calling thread instead of posting, and it reports
		// false until the instance exists.
		if(chartboost == null)return false;
		if(location != null && !location.isEmpty()){
			return chartboost.hasCachedInterstitial(location);
		}else{
			return chartboost.hasCachedInterstitial();
		}  
	 }

	 public static void CacheMoreApps()
	 {
		if(appActivity == null)return;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(chartboost == null)return;
				chartboost.cacheMoreApps();
			}
		});
	 }
	 public static void ShowMoreApps()
	 {
		if(appActivity == null)return;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(chartboost == null)return;
				chartboost.showMoreApps();
			}
		});
	 }
}
