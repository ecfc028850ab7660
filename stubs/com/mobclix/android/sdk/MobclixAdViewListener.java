// Stand-in for the Mobclix ad SDK's banner listener (an ad service that no registry serves).
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView view);
	void onFailedLoad(MobclixAdView view, int errorCode);
}
