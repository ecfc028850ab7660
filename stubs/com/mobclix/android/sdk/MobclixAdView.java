// Stand-in for the Mobclix ad SDK's banner view (an ad service that no registry serves): a plain
// solid placeholder where the banner stands. getAd tells the listeners that the (blank) ad loaded;
// the refresh asks again every refresh time, and pause and resume stop and restart it.
package com.mobclix.android.sdk;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MobclixAdView extends View {
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long refreshTime = 0;
	private final Runnable refresh = new Runnable() {
		public void run()
		{
			getAd();
			resume();
		}
	};

	public MobclixAdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
	}
	public void addMobclixAdViewListener(MobclixAdViewListener listener)
	{
		listeners.add(listener);
	}
	public void getAd()
	{
		for(MobclixAdViewListener listener : listeners)listener.onSuccessfulLoad(this);
	}
	public void setRefreshTime(long milliseconds)
	{
		refreshTime = milliseconds;
		resume();
	}
	public void pause()
	{
		handler.removeCallbacks(refresh);
	}
	public void resume()
	{
		pause();
		if(refreshTime > 0)handler.postDelayed(refresh, refreshTime);
	}
}
