/*
 * Unity native activity subclass that writes a debug log line on create and on resume, before
 * handing each to the Unity player's own handling.
 */
package com.valdelio;

import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

public class AppNativeActivity extends UnityPlayerNativeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("NativeActivity", "NativeActivity onCreate()");
		super.onCreate(savedInstanceState);		
	}
	@Override
	protected void onResume() {
		Log.d("NativeActivity", "NativeActivity onResume()");
		super.onResume();
	}
}
