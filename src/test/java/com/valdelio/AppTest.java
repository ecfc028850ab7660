/*
 * Robolectric tests of the app's entry classes and AppTools. Launching AppNativeActivity must
 * create AppExtendedApplication and log the activity's lifecycle lines. A toast must need both a
 * message and an activity, UseHTTPS must rewrite all three Twitter OAuth URLs, and the
 * request-token task, whose result here is empty, must open no browser.
 */
package com.valdelio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static boolean logged(String message)
	{
		// All tags are searched, because the expected lines come from both the application and the
		// activity.
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void androidStartsTheApplicationAndLaunchesTheActivity()
	{
		Robolectric.buildActivity(AppNativeActivity.class).setup();
		// Robolectric creates the manifest's application class before it launches the activity.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppExtendedApplication);
		assertTrue(logged("onCreate called!"));
		assertTrue(logged("NativeActivity onCreate()"));
		assertTrue(logged("NativeActivity onResume()"));
	}

	@Test
	public void toastShowsOnlyWithAMessageAndAnActivity()
	{
		AppTools.SetActivity(null);
		// With no activity set, the call must neither throw nor show a toast; the null check on
		// the latest toast below covers both this call and the null message.
		AppTools.PreformToast("no activity");
		AppTools.SetActivity(Robolectric.buildActivity(AppNativeActivity.class).setup().get());
		AppTools.PreformToast(null);
		assertNull(ShadowToast.getLatestToast());
		AppTools.PreformToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertTrue(AppTools.IsOSGreaterThanEqualToGingerbread());
	}

	@Test
	public void useHttpsSwitchesAllThreeEndpoints()
	{
		AppTools.UseHTTPS(false);
		assertEquals("http://twitter.com/oauth/request_token", AppTools.TWITTER_REQUEST_TOKEN_URL);
		assertEquals("http://twitter.com/oauth/access_token", AppTools.TWITTER_ACCESS_TOKEN_URL);
		assertEquals("http://twitter.com/oauth/authorize", AppTools.TWITTER_AUTHORIZE_URL);
		AppTools.UseHTTPS(true);
		assertEquals("https://twitter.com/oauth/request_token", AppTools.TWITTER_REQUEST_TOKEN_URL);
		assertEquals("https://twitter.com/oauth/access_token", AppTools.TWITTER_ACCESS_TOKEN_URL);
		assertEquals("https://twitter.com/oauth/authorize", AppTools.TWITTER_AUTHORIZE_URL);
	}

	@Test
	public void requestTokenTaskOpensNoBrowserForItsEmptyResult() throws Exception
	{
		AppNativeActivity activity = Robolectric.buildActivity(AppNativeActivity.class).setup().get();
		AppTools.SetActivity(activity);
		// get() waits for the background work, and idling the looper then runs the task's
		// completion on the main thread before the result is read.
		new AppTools.RetrieveRequestTokenTask().execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", AppTools.RetrieveRequestTokenTaskResult);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
