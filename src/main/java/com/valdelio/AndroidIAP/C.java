package com.valdelio.AndroidIAP;

/**
 * Billing constants: the key that purchases are checked against, and the billing API's response
 * codes in order.
 */
public class C {
	// Base64 X.509 RSA public key, filled through AndroidIAP._Set64PublicKey
	public static String PUBLIC_64_KEY = "";

	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		// An unknown number maps to RESULT_ERROR
		public static ResponseCode valueOf(int index)
		{
			ResponseCode[] values = ResponseCode.values();
			if(index < 0 || index >= values.length)return RESULT_ERROR;
			return values[index];
		}
	}
}
