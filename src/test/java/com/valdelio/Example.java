package com.valdelio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.sydevik.ChartboostFWS;
import com.sydevik.Clipboard;
import com.valdelio.AndroidIAP.AndroidIAP;
import com.valdelio.AndroidIAP.BillingService;
import com.valdelio.mobclix.Mobclix;

/**
 * The start (README): does Android's and Unity's part only. Android launches AppNativeActivity with
 * the manifest's application; then the bridges are called as Unity's scripts would, and the log
 * lines and answers are printed. Not a test: the test command doesn't pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private static void print(String call, Object result)
	{
		System.out.println(call + " -> " + result);
	}

	@Test
	public void run()
	{
		// The application was created before this runs: its log lines so far, then the rest as they come
		ShadowLog.getLogs().forEach(l -> System.out.println(l.tag + ": " + l.msg));
		ShadowLog.stream = System.out;
		AppNativeActivity activity = Robolectric.buildActivity(AppNativeActivity.class).setup().get();

		AppTools.SetActivity(activity);
		print("AppTools.IsOSGreaterThanEqualToGingerbread()", AppTools.IsOSGreaterThanEqualToGingerbread());
		AppTools.UseHTTPS(false);
		print("AppTools.UseHTTPS(false): TWITTER_AUTHORIZE_URL", AppTools.TWITTER_AUTHORIZE_URL);
		AppTools.PreformToast("Hello from Unity");
		print("AppTools.PreformToast: toast shown", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		Clipboard.Initialize(activity);
		Clipboard.CopyToClipboard("copied text");
		print("Clipboard.CopyFromClipboard()", Clipboard.CopyFromClipboard());

		ChartboostFWS.StartChartboost("example-app-id", "example-signature", activity);
		ChartboostFWS.SetTimeout(10);
		ChartboostFWS.CacheInterstitial("level1");
		print("ChartboostFWS.HasCachedInterstitial(level1)", ChartboostFWS.HasCachedInterstitial("level1"));
		ChartboostFWS.ShowInterstitial("level1");
		ChartboostFWS.CacheMoreApps();
		ChartboostFWS.ShowMoreApps();

		Mobclix.EnableDebug(true);
		Mobclix.OpenBannerView(activity);
		Mobclix.CloseBannerView();

		// The host's part: the store app answers the bind, and Android creates the started service
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Store"), new MarketBillingServiceStandIn());
		AndroidIAP.StartIAPWithDelegate(activity, "Store");
		Robolectric.buildService(BillingService.class, host.getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idle();
		print("AndroidIAP.IsIAPEnabled()", AndroidIAP.IsIAPEnabled());
		print("AndroidIAP.IsIAPSupported()", AndroidIAP.IsIAPSupported());
		AndroidIAP.PurchaseIAPProduct("coins");
		shadowOf(Looper.getMainLooper()).idle();
		AndroidIAP.StopIAPService();
		print("AndroidIAP.StopIAPService(): IsIAPEnabled()", AndroidIAP.IsIAPEnabled());
	}
}
