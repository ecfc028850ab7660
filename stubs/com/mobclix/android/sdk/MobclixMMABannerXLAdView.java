// Stand-in for the Mobclix ad SDK's 320x50 banner view (an ad service that no registry serves).
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Activity activity)
	{
		super(activity);
	}
}
