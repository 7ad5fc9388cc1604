/*
 * Stand-in for China Mobile's MM SMS billing SDK (not served by any registry): it sends no SMS and
 * answers unpaid; only a test's own call (paid = true) makes it answer paid.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	private static final SMSPurchase instance = new SMSPurchase();
	public static boolean paid;
	/** The paycode of the last order. */
	public static String paycode;

	public static SMSPurchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int type) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		SMSPurchase.paycode = paycode;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(paid ? 1001 : 1002, paid ? result : null);
	}
}
