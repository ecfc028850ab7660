// Stand-in for the Chartboost ad SDK's com.chartboost.sdk.ChartBoost (an ad service that no registry
// serves): no network; it keeps which interstitial locations are cached, and showing logs what is
// shown and uses up that location's cache.
package com.chartboost.sdk;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.util.Log;

/**
 * The shared instance here ignores the Context it is given, and showing an interstitial only
 * writes a log line, unlike the Chartboost SDK, which uses the Context and displays an ad on
 * screen.
 */
public class ChartBoost {
	private static final String TAG = "ChartBoost";
	private static final String DEFAULT_LOCATION = "Default";
	private static ChartBoost shared = null;
	private final Set<String> cachedLocations = new HashSet<String>();
	private boolean moreAppsCached = false;
	private String appId = null;
	private String appSignature = null;

	public static synchronized ChartBoost getSharedChartBoost(Context context)
	{
		if(shared == null)shared = new ChartBoost();
		return shared;
	}
	public void setAppId(String id)
	{
		appId = id;
	}
	public void setAppSignature(String signature)
	{
		appSignature = signature;
	}
	public void install()
	{
		Log.i(TAG, "installed app " + appId + " signed " + appSignature);
	}
	public void setReadTimeout(int seconds)
	{
		Log.i(TAG, "read timeout " + seconds + " s");
	}
	public void cacheInterstitial()
	{
		cacheInterstitial(DEFAULT_LOCATION);
	}
	public void cacheInterstitial(String location)
	{
		cachedLocations.add(location);
	}
	public boolean hasCachedInterstitial()
	{
		return hasCachedInterstitial(DEFAULT_LOCATION);
	}
	public boolean hasCachedInterstitial(String location)
	{
		return cachedLocations.contains(location);
	}
	public void showInterstitial()
	{
		showInterstitial(DEFAULT_LOCATION);
	}
	public void showInterstitial(String location)
	{
		Log.i(TAG, "showing interstitial " + location + (cachedLocations.remove(location) ? " from cache" : " loaded now"));
	}
	public void cacheMoreApps()
	{
		moreAppsCached = true;
	}
	public void showMoreApps()
	{
		Log.i(TAG, "showing More Apps" + (moreAppsCached ? " from cache" : " loaded now"));
		moreAppsCached = false;
	}
}
