/*
 * Robolectric tests of ChartboostFWS over the ChartBoost stub, reading outcomes back from the
 * lines the stub logs under the ChartBoost tag. setUp clears the bridge's static chartboost and
 * appActivity so each test starts unstarted. The tests check that starting needs every argument
 * and happens only once, that interstitials are cached and used up per location with null treated
 * as the empty location, and that More Apps shows from its cache.
 */
package com.sydevik;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChartboostFWSTest {
	private Activity activity;

	private static boolean logged(String message)
	{
		return ShadowLog.getLogsForTag("ChartBoost").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Before
	public void setUp()
	{
		ChartboostFWS.chartboost = null;
		ChartboostFWS.appActivity = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void startsOnceAndOnlyWithAllArguments()
	{
		// Each of these three calls lacks one argument, so none may start the bridge, and caching
		// before a start must leave nothing cached.
		ChartboostFWS.StartChartboost("id", "", activity);
		ChartboostFWS.StartChartboost(null, "sig", activity);
		ChartboostFWS.StartChartboost("id", "sig", null);
		ChartboostFWS.CacheInterstitial("unstarted");
		assertNull(ChartboostFWS.chartboost);
		assertFalse(ChartboostFWS.HasCachedInterstitial("unstarted"));

		ChartboostFWS.StartChartboost("id", "sig", activity);
		// A second start with other values must not install again, so only the first id and
		// signature are logged.
		ChartboostFWS.StartChartboost("other", "other", activity);
		assertTrue(logged("installed app id signed sig"));
		assertFalse(logged("installed app other signed other"));
		ChartboostFWS.SetTimeout(12);
		assertTrue(logged("read timeout 12 s"));
	}

	@Test
	public void cachesAndShowsInterstitialsByLocation()
	{
		ChartboostFWS.StartChartboost("id", "sig", activity);
		ChartboostFWS.CacheInterstitial("level1");
		assertTrue(ChartboostFWS.HasCachedInterstitial("level1"));
		assertFalse(ChartboostFWS.HasCachedInterstitial(""));
		ChartboostFWS.CacheInterstitial(null);
		// A null location is expected to be cached under the empty location.
		assertTrue(ChartboostFWS.HasCachedInterstitial(""));

		ChartboostFWS.ShowInterstitial("level1");
		assertTrue(logged("showing interstitial level1 from cache"));
		// Showing removes the location from the cache, so it reads as uncached afterwards.
		assertFalse(ChartboostFWS.HasCachedInterstitial("level1"));
		ChartboostFWS.ShowInterstitial("");
		assertFalse(ChartboostFWS.HasCachedInterstitial(null));
	}

	@Test
	public void cachesAndShowsMoreApps()
	{
		ChartboostFWS.StartChartboost("id", "sig", activity);
		ChartboostFWS.CacheMoreApps();
		ChartboostFWS.ShowMoreApps();
		assertTrue(logged("showing More Apps from cache"));
	}
}
