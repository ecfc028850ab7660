/*
 * Robolectric test that Clipboard goes through the activity's system ClipboardManager. Before
 * Initialize gets an activity, nothing reaches the system clipboard and reads give the empty
 * string. After it, text makes the round trip, and copying null puts an empty string on the clip.
 */
package com.sydevik;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
	@Test
	public void copiesThroughTheSystemClipboardOnceInitialized()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClipboardManager system = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		Clipboard.Initialize(null);
		Clipboard.CopyToClipboard("too early");
		assertFalse(system.hasPrimaryClip());
		assertFalse(Clipboard.HasCliptboardData());
		assertEquals("", Clipboard.CopyFromClipboard());

		Clipboard.Initialize(activity);
		Clipboard.CopyToClipboard("some text");
		assertEquals("some text", system.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(Clipboard.HasCliptboardData());
		assertEquals("some text", Clipboard.CopyFromClipboard());
		Clipboard.CopyToClipboard(null);
		assertEquals("", system.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
