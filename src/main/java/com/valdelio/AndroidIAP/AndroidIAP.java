/*
 * Bridges in-app billing to Unity. A caller starts the billing service with an optional GameObject
 * name, requests purchases by product ID, and then learns the outcome through UnitySendMessage
 * callbacks to that object or by polling CurrentPurchaseStatus. Results come back through a
 * Handler that is created on the UI thread and handed to BillingHelper, and each result is turned
 * into a status code and passed to PostCurrentAppStatus. All state is static and shared, and
 * StartIAPWithDelegate must be called before PurchaseIAPProduct or StopIAPService, since both use
 * the activity it stores.
 */
package com.valdelio.AndroidIAP;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AndroidIAP {
	
	private static boolean mDebugEnabled = true;


	public static void DebugEnabled(boolean enabled)
	{
		mDebugEnabled = enabled;
	}
	public static void DebugLog(String message)
	{
		if(mDebugEnabled)
			Log.i("AndroidIAP", message);
	}
	
	// Appends to the stored key, clearing it first when isNewValue is set
	public static void _Set64PublicKey(String value, boolean isNewValue)
	{
		// Lets a long key arrive in pieces: calling with ("ab", true) and then ("cd", false)
		// leaves "abcd" stored.
		if(isNewValue)
			C.PUBLIC_64_KEY = "";
		C.PUBLIC_64_KEY += value;
	}
	
	private static int PURCHASE_STATUS_NONE = -1;
	private static int PURCHASE_STATUS_PURCHASING = 0;
	static int PURCHASE_STATUS_PURCHASING_FAILED = 1;
	static int PURCHASE_STATUS_PURCHASING_SUCCEESS = 2;
	static int PURCHASE_STATUS_PURCHASING_CANCELED = 3;
	private static int CurrentPurchaseStatus = PURCHASE_STATUS_NONE;
	private static String CurrentPurchaseDelegate = null;
	public static int PURCHASE_STATUS_NONE(){return PURCHASE_STATUS_NONE;};
	public static int PURCHASE_STATUS_PURCHASING(){return PURCHASE_STATUS_PURCHASING;};
	public static int PURCHASE_STATUS_PURCHASING_FAILED(){return PURCHASE_STATUS_PURCHASING_FAILED;};
	public static int PURCHASE_STATUS_PURCHASING_SUCCEESS(){return PURCHASE_STATUS_PURCHASING_SUCCEESS;};
	public static int PURCHASE_STATUS_PURCHASING_CANCELED(){return PURCHASE_STATUS_PURCHASING_CANCELED;};
	// Returns the current status and resets it to none
	public static int CurrentPurchaseStatus(){
		int temp = CurrentPurchaseStatus; 
		CurrentPurchaseStatus = PURCHASE_STATUS_NONE;
		return temp;
	}

	public static void PostCurrentAppStatus(int currentStatus)
	{
		CurrentPurchaseStatus = currentStatus;
		// With a delegate set, the status is read back and reset to none at once, so a later poll
		// sees none; with no delegate the status stays until CurrentPurchaseStatus is polled.
		if(CurrentPurchaseDelegate == null || CurrentPurchaseDelegate.isEmpty())return;
		int status = PURCHASE_STATUS_NONE;
		String useProductName = tempProductID;
		if(useProductName == null || useProductName == "")useProductName = "";
		
		status = CurrentPurchaseStatus();
		// Each status maps to one callback, and none sends nothing. The product ID sent is the
		// last one stored by PurchaseIAPProduct, or empty if none has been stored.
		if(status == PURCHASE_STATUS_PURCHASING_FAILED)
			UnityPlayer.UnitySendMessage(CurrentPurchaseDelegate, "IAPPurchaseFailed", useProductName);
		else if(status == PURCHASE_STATUS_PURCHASING_SUCCEESS)
			UnityPlayer.UnitySendMessage(CurrentPurchaseDelegate, "IAPPurchaseSuccess", useProductName);
		else if(status == PURCHASE_STATUS_PURCHASING_CANCELED)
			UnityPlayer.UnitySendMessage(CurrentPurchaseDelegate, "IAPPurchaseCanceled", useProductName);
		else if(status == PURCHASE_STATUS_PURCHASING)
			UnityPlayer.UnitySendMessage(CurrentPurchaseDelegate, "IAPPurchasePurchasing", useProductName);
	}
	public static void StartIAP(Activity act)
	{
		StartIAPWithDelegate(act, null);		
	}
	static Handler mTransactionHandler = null;
	static Activity curActivity = null;
	static boolean iapServiceIsRunning = false;
	private static boolean iapServiceSupported = false;
	public static void StartIAPWithDelegate(Activity act, String delegateObject)
	{
		// iapServiceIsRunning is set only inside the UI task below, so this guard applies once
		// that task has run.
		if(iapServiceIsRunning)
		{
			return;
		}
		CurrentPurchaseDelegate = delegateObject;
		curActivity = act;
		// The delegate has already been stored, so a null activity still reports failure to it.
		if(curActivity == null)
		{
			PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_FAILED);
			return;
		}
		
		curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// The handler is created once on the UI thread, so it stays bound to the main
				// looper and is reused by later starts.
				if(mTransactionHandler == null)
				{
					mTransactionHandler = new Handler()
					{
						@Override
						public void handleMessage(Message msg)
						{
							// Code 0 with a recorded purchase is judged by isPurchased. Code 0
							// with no recorded purchase, and any other code, is mapped through
							// C.ResponseCode, where a user cancel becomes canceled and every other
							// code becomes failed.
							if(msg.what == 0 && BillingHelper.latestPurchase != null)
							{							
								DebugLog("Handling Message");
								if(BillingHelper.latestPurchase.isPurchased())
								{
									DebugLog("Purchase Was Successfull");
									PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_SUCCEESS);
								}else
								{
									DebugLog("Failed To Purchase");
									PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_FAILED);
								}
							}else
							{
								C.ResponseCode code = C.ResponseCode.valueOf(msg.what);
								
								if(code == C.ResponseCode.RESULT_USER_CANCELED)
								{
									PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_CANCELED);
								}else
								{
									PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_FAILED);
								}
							}
						}
					};		
				}
				
				curActivity.startService(new Intent(curActivity.getApplicationContext(), BillingService.class));
				 
				BillingHelper.setCompletedHandler(mTransactionHandler);
				iapServiceIsRunning = true;
			}
		});

	}
	
	public static boolean IsIAPSupported()
	{
		// Only a true result is cached, so an unsupported answer is asked for again on every call.
		if(iapServiceSupported == true)return true;
		iapServiceSupported = BillingHelper.isBillingSupported();
		return iapServiceSupported;
	}
	
	private static String tempProductID = null;
	public static void PurchaseIAPProduct(String productID)
	{
		if(IsIAPSupported() == false)
		{
			DebugLog("Failed to Purchase: Billing Not Supported");
			PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_FAILED);
		}else
		{
			PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING);
			tempProductID = productID;
			curActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					// These are checked again on the UI thread because the service may have been
					// stopped, or not yet marked running, when this task was queued.
					if(iapServiceSupported && iapServiceIsRunning && tempProductID != null)
					{
						DebugLog("Starting Purchase");
						BillingHelper.requestPurchase(curActivity.getApplicationContext(), tempProductID);
					}else{
						DebugLog("Failed to Purchase: ServiceSupported" + iapServiceSupported + " : ServiceActive: " + iapServiceIsRunning);
						PostCurrentAppStatus(PURCHASE_STATUS_PURCHASING_FAILED);
					}
				}
			});
			return;
		}		
	}
	public static boolean IsIAPEnabled()
	{
		return iapServiceIsRunning;
	}
	public static void StopIAPService()
	{
		// This uses the activity stored by StartIAPWithDelegate, and the flag is cleared even when
		// the service was not running.
		curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(iapServiceIsRunning)
				{
					DebugLog("Stopping Service");
					BillingHelper.stopService();
				}
				iapServiceIsRunning = false;
			}
		});
	}
}
