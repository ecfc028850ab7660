// Stand-in for the store's billing service (a host that can't run here): it answers that billing is
// supported, and every purchase unpaid (RESULT_USER_CANCELED, 1). Only a test's own call to
// payWith makes it answer paid (RESULT_OK, 0), with the purchase data signed by the key it is given.
package com.android.vending.billing;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;

import org.json.JSONObject;

import android.os.Bundle;
import android.util.Base64;

public class MarketBillingServiceStandIn extends IMarketBillingService.Stub {
	private PrivateKey payingKey = null;

	public void payWith(PrivateKey key)
	{
		payingKey = key;
	}
	@Override
	public Bundle sendBillingRequest(Bundle request)
	{
		Bundle reply = new Bundle();
		reply.putInt("RESPONSE_CODE", 0);
		if(!"REQUEST_PURCHASE".equals(request.getString("BILLING_REQUEST")))return reply;
		if(payingKey == null)
		{
			reply.putInt("RESPONSE_CODE", 1);
			return reply;
		}
		try
		{
			String data = new JSONObject().put("productId", request.getString("ITEM_ID")).put("purchaseState", 0).toString();
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(payingKey);
			signer.update(data.getBytes(StandardCharsets.UTF_8));
			reply.putString("inapp_signed_data", data);
			reply.putString("inapp_signature", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
		}catch(Exception e)
		{
			reply.putInt("RESPONSE_CODE", 6);
		}
		return reply;
	}
}
