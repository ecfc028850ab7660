// Stand-in for the interface of the store's billing service (a host that can't run here), as the
// binder that binding to the store returns: one call, a request Bundle in and a reply Bundle out.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IMarketBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

	Bundle sendBillingRequest(Bundle request);

	abstract class Stub extends Binder implements IMarketBillingService {
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}
		public static IMarketBillingService asInterface(IBinder binder)
		{
			return binder == null ? null : (IMarketBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}
		public IBinder asBinder()
		{
			return this;
		}
	}
}
