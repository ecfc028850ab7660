/*
 * Every request goes through mService, which BillingService sets once the store's binder connects
 * and clears when it disconnects or the service is destroyed, so until then each call gets a null
 * reply. isBillingSupported turns that null into false, and requestPurchase turns it into
 * RESULT_SERVICE_UNAVAILABLE. setCompletedHandler must be called before requestPurchase, because
 * every path through requestPurchase sends its message through that handler. A RESULT_OK reply is
 * checked by isVerifiedPurchase, and latestPurchase carries the outcome of that check.
 */
package com.valdelio.AndroidIAP;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

/**
 * Sends requests to the store's billing service that BillingService binds, and reports each
 * purchase's outcome to the completed handler: the response code as the message's what, or 0 once
 * latestPurchase holds the verified purchase.
 */
public class BillingHelper {
	private static final String TAG = "BillingHelper";
	/**
	 * Set and cleared by BillingService. While mService is non-null it has also been set, which
	 * isBillingSupported relies on when it passes it to sendRequest.
	 */
	static Context mContext = null;
	static IMarketBillingService mService = null;
	private static Handler mCompletedHandler = null;
	public static Purchase latestPurchase = null;

	public static class Purchase {
		private final boolean purchased;

		Purchase(boolean purchased)
		{
			this.purchased = purchased;
		}
		public boolean isPurchased()
		{
			return purchased;
		}
	}

	public static void setCompletedHandler(Handler handler)
	{
		mCompletedHandler = handler;
	}
	public static boolean isBillingSupported()
	{
		Bundle reply = sendRequest(mContext, "CHECK_BILLING_SUPPORTED", null);
		// The default of -1 matches no ordinal, so a reply without a RESULT_CODE counts as
		// unsupported.
		return reply != null && reply.getInt("RESPONSE_CODE", -1) == C.ResponseCode.RESULT_OK.ordinal();
	}
	public static void requestPurchase(Context context, String itemId)
	{
		Bundle reply = sendRequest(context, "REQUEST_PURCHASE", itemId);
		// A missing binder becomes RESULT_SERVICE_UNAVAILABLE (2), and a reply without a code
		// becomes RESULT_ERROR (6).
		int code = reply == null ? C.ResponseCode.RESULT_SERVICE_UNAVAILABLE.ordinal() : reply.getInt("RESPONSE_CODE", C.ResponseCode.RESULT_ERROR.ordinal());
		if(code != C.ResponseCode.RESULT_OK.ordinal())
		{
			// A null handler throws here, so setCompletedHandler has to come first.
			mCompletedHandler.sendEmptyMessage(code);
			return;
		}
		// A failed check still stores a Purchase and still sends 0, so receivers must read
		// latestPurchase.isPurchased() to tell success from failure.
		latestPurchase = new Purchase(isVerifiedPurchase(reply.getString("inapp_signed_data"), reply.getString("inapp_signature")));
		mCompletedHandler.sendEmptyMessage(0);
	}
	public static void stopService()
	{
		if(mContext != null)mContext.stopService(new Intent(mContext, BillingService.class));
	}
	private static Bundle sendRequest(Context context, String method, String itemId)
	{
		if(mService == null)return null;
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", context.getPackageName());
		// Only purchases carry an item; CHECK_BILLING_SUPPORTED passes null and sends no ITEM_ID.
		if(itemId != null)request.putString("ITEM_ID", itemId);
		return mService.sendBillingRequest(request);
	}
	// True when the data is signed (SHA1withRSA) by the key in C.PUBLIC_64_KEY and its state is purchased (0)
	static boolean isVerifiedPurchase(String signedData, String signature)
	{
		try
		{
			Signature verifier = Signature.getInstance("SHA1withRSA");
			// The key is decoded on every call, so a change to C.PUBLIC_64_KEY applies from the
			// next purchase on.
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(C.PUBLIC_64_KEY, Base64.DEFAULT))));
			verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
			// Both conditions must hold: a good signature with any purchaseState other than 0
			// still gives false.
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) && new JSONObject(signedData).getInt("purchaseState") == 0;
		}catch(Exception e)
		{
			Log.w(TAG, "Purchase not verified: " + e);
			return false;
		}
	}
}
