/*
 * Robolectric tests of the Mobclix bridge over the MobclixAdView stub, counting loads from the
 * Successful Load Mobclix lines under the Mobclix tag. setUp clears the bridge's static activity,
 * banner and frame, so each test opens a fresh banner in the activity's content view. The tests
 * check the default size and bottom-right placement with a single layout added, explicit margins
 * and size, and that closing stops the refresh and hides the banner while reopening shows the same
 * view.
 */
package com.valdelio.mobclix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobclixTest {
	private Activity activity;
	private ViewGroup content;

	@Before
	public void setUp()
	{
		Mobclix.activity = null;
		Mobclix.adview_banner = null;
		Mobclix.frame = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
	}

	@Test
	public void opensOneDefaultBannerAtTheBottomRight()
	{
		Mobclix.EnableDebug(true);
		// A null activity opens nothing, and a repeated open must not add a second layout, so only
		// one child is expected.
		Mobclix.OpenBannerView(null);
		Mobclix.OpenBannerView(activity);
		Mobclix.OpenBannerView(activity);
		assertEquals(1, content.getChildCount());
		assertSame(Mobclix.layout, content.getChildAt(0));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) Mobclix.adview_banner.getLayoutParams();
		assertEquals(320, params.width);
		assertEquals(50, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertTrue(ShadowLog.getLogsForTag("Mobclix").stream().anyMatch(l -> l.msg.equals("Successful Load Mobclix")));
	}

	@Test
	public void placesTheBannerWhereAsked()
	{
		Mobclix.OpenBannerView(activity, 10, 20, 100, 40);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) Mobclix.adview_banner.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(100, params.width);
		assertEquals(40, params.height);
		// An explicit position replaces the bottom alignment, whose rule stays 0.
		assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	private static long loads()
	{
		return ShadowLog.getLogsForTag("Mobclix").stream().filter(l -> l.msg.equals("Successful Load Mobclix")).count();
	}

	@Test
	public void closingPausesAndHidesAndReopeningShowsTheSameBanner()
	{
		Mobclix.EnableDebug(true);
		// Closing before any open must not throw and leaves no banner.
		Mobclix.CloseBannerView();
		assertNull(Mobclix.adview_banner);
		Mobclix.OpenBannerView(activity);
		View banner = Mobclix.adview_banner;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// Two loads means the load on opening plus exactly one refresh within 30 s. The refresh
		// interval is therefore over 15 s and at most 30 s.
		assertEquals(2, loads());
		Mobclix.CloseBannerView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After closing, 60 s pass with no new load, so the refresh is paused and not merely
		// hidden.
		assertEquals(2, loads());
		assertEquals(View.GONE, banner.getVisibility());
		Mobclix.OpenBannerView(activity);
		// Reopening reuses the existing banner view instead of creating a new one.
		assertSame(banner, Mobclix.adview_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
