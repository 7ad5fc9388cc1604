/*
 * Receives SMS billing callbacks, grants the bought item through Sjs.giveBuy on success and logs
 * any other result code.
 */
package com.torleren.sjs;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class IAPListener implements OnSMSPurchaseListener {
	private final String TAG = "IAPListener";
	private Sjs context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be an Sjs, or this cast throws.
		this.context = (Sjs)context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
	}
	

	@Override
	public void onBillingFinish(int code, HashMap result) {
		// Only code 1001 with a non-null result map grants the item; 1001 with a null map does
		// nothing.
		if (code == 1001) {
			if (result != null) {
				Log.e("\ufffd\u0279\ufffd", "\ufffd\u0279\ufffd " + Sjs.currentItem);
			    Sjs.giveBuy();
			}
		} else {
			Log.e("\u02a7\ufffd\ufffd", "\u02a7\ufffd\ufffd");
			return;
		} 
	}
}
