/*
 * Stand-in for China Unicom's SMS billing SDK (not served by any registry): it sends no SMS and
 * answers unpaid (flag 2); only a test's own call sets another flag (9 or 15 paid, 3 cancelled).
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();
	public static int flag = 2;
	/** The paycode of the last payment. */
	public static String paycode;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Activity activity, int mode) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Utils.paycode = paycode;
		listener.PayResult(paycode, flag, null);
	}
}
