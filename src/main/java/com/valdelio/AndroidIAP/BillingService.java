/*
 * Ties the store binding to this service's lifetime. onCreate hands itself to BillingHelper as the
 * context and binds the store, the connection callbacks publish or clear the binder in
 * BillingHelper.mService, and onDestroy unbinds and clears both.
 */
package com.valdelio.AndroidIAP;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

/**
 * Keeps the store's billing service bound while it lives and hands the connection to BillingHelper.
 */
public class BillingService extends Service implements ServiceConnection {
	@Override
	public void onCreate()
	{
		super.onCreate();
		BillingHelper.mContext = this;
		bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		BillingHelper.mService = IMarketBillingService.Stub.asInterface(service);
	}
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		BillingHelper.mService = null;
	}
	@Override
	public void onDestroy()
	{
		unbindService(this);
		// Android does not call onServiceDisconnected for the service's own unbind, so the binder
		// is cleared here.
		BillingHelper.mService = null;
		BillingHelper.mContext = null;
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
