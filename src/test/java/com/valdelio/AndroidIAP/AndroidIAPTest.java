package com.valdelio.AndroidIAP;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.stream.Collectors;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import com.android.vending.billing.MarketBillingServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AndroidIAPTest {
	private Activity activity;
	private ShadowApplication host;
	private MarketBillingServiceStandIn store;

	@Before
	public void setUp() throws Exception
	{
		AndroidIAP.iapServiceIsRunning = false;
		BillingHelper.mService = null;
		// The bridge's static state would otherwise carry over from an earlier test, and these two
		// fields are private, so they are reset through reflection: fields named iap… go to false,
		// and tempProductID goes to null.
		for(String name : new String[] {"iapServiceSupported", "tempProductID"})
		{
			java.lang.reflect.Field field = AndroidIAP.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.startsWith("iap") ? (Object) false : null);
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = shadowOf(RuntimeEnvironment.getApplication());
		store = new MarketBillingServiceStandIn();
	}

	// The host's part: the store answers the bind, and Android creates the started service
	private void startWithStore(String delegate, boolean storeInstalled)
	{
		if(storeInstalled)
			host.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), new ComponentName("com.android.vending", "Store"), store);
		AndroidIAP.StartIAPWithDelegate(activity, delegate);
		// Robolectric records a started service but does not create it, so the intent StartIAP
		// sent is used to build and create BillingService here.
		Robolectric.buildService(BillingService.class, host.getNextStartedService()).create();
		// The bind's connection callback arrives on the main looper, and only after it has run is
		// BillingHelper.mService set.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sent()
	{
		return ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void startsTheServiceOnceAndReportsAMissingActivity()
	{
		// With no activity, the delegate is told the purchase failed and IAP stays disabled.
		AndroidIAP.StartIAPWithDelegate(null, "Store");
		assertEquals(List.of("Store.IAPPurchaseFailed()"), sent());
		assertFalse(AndroidIAP.IsIAPEnabled());

		AndroidIAP.StartIAP(activity);
		AndroidIAP.StartIAP(activity);
		assertEquals(BillingService.class.getName(), host.getNextStartedService().getComponent().getClassName());
		// The second StartIAP must not start another service.
		assertNull(host.getNextStartedService());
		assertTrue(AndroidIAP.IsIAPEnabled());
	}

	@Test
	public void supportedOnlyWithABoundStore()
	{
		startWithStore(null, false);
		assertFalse(AndroidIAP.IsIAPSupported());
		AndroidIAP.PurchaseIAPProduct("coins");
		assertEquals(AndroidIAP.PURCHASE_STATUS_PURCHASING_FAILED(), AndroidIAP.CurrentPurchaseStatus());
		// Reading the status is expected to reset it: the first read gives FAILED and the second
		// gives NONE.
		assertEquals(AndroidIAP.PURCHASE_STATUS_NONE(), AndroidIAP.CurrentPurchaseStatus());
		startWithStore(null, true);
		assertTrue(AndroidIAP.IsIAPSupported());
	}

	@Test
	public void unpaidPurchaseIsCanceled()
	{
		startWithStore("Store", true);
		AndroidIAP.PurchaseIAPProduct("coins");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Store.IAPPurchasePurchasing()", "Store.IAPPurchaseCanceled(coins)"), sent());
	}

	@Test
	public void paidPurchaseSucceedsOnlyWithTheMatchingKey() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair paying = generator.generateKeyPair();
		String key = Base64.encodeToString(paying.getPublic().getEncoded(), Base64.NO_WRAP);
		String other = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
		store.payWith(paying.getPrivate());
		startWithStore("Store", true);

		// The key arrives in two parts: true starts it afresh and false appends. For example, the
		// first 9 characters followed by the rest rebuild the whole key.
		AndroidIAP._Set64PublicKey(key.substring(0, 9), true);
		AndroidIAP._Set64PublicKey(key.substring(9), false);
		assertEquals(key, C.PUBLIC_64_KEY);
		AndroidIAP.PurchaseIAPProduct("coins");
		shadowOf(Looper.getMainLooper()).idle();
		AndroidIAP._Set64PublicKey(other, true);
		AndroidIAP.PurchaseIAPProduct("gems");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Store.IAPPurchasePurchasing()", "Store.IAPPurchaseSuccess(coins)",
				"Store.IAPPurchasePurchasing(coins)", "Store.IAPPurchaseFailed(gems)"), sent());
	}

	@Test
	public void stopStopsTheServiceAndDebugLogCanBeSilenced()
	{
		startWithStore(null, true);
		AndroidIAP.StopIAPService();
		assertEquals(BillingService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
		assertFalse(AndroidIAP.IsIAPEnabled());

		// Earlier lines under the AndroidIAP tag are dropped, so only the two DebugLog calls below
		// are counted.
		ShadowLog.clear();
		AndroidIAP.DebugEnabled(false);
		AndroidIAP.DebugLog("quiet");
		AndroidIAP.DebugEnabled(true);
		AndroidIAP.DebugLog("loud");
		assertEquals(List.of("loud"), ShadowLog.getLogsForTag("AndroidIAP").stream().map(l -> l.msg).collect(Collectors.toList()));
		// 42 is past the seven codes, so it maps to RESULT_ERROR.
		assertEquals(C.ResponseCode.RESULT_ERROR, C.ResponseCode.valueOf(42));
	}
}
