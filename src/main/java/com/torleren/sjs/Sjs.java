/*
 * Connects a native game library to SMS billing. onCreate hands the message handler and the
 * package name to JniTestHelper, then reads the SIM operator: three listed codes get a NewWoShop,
 * and any other code gets a Demo. buy stores the item in currentItem and starts billing through
 * whichever of the two exists. giveBuy later reads currentItem to call the matching native grant,
 * so each grant depends on the buy call that came before it.
 */
package com.torleren.sjs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

public class Sjs extends Activity {

	/**
	 * Set at the very start of onCreate. buy dereferences it, so calling buy before any activity
	 * is created throws a NullPointerException.
	 */
	public static Sjs zombie;
	/**
	 * 当前购买的商品编号
	 */
	public static int currentItem;
	// 联通计费的商品代码
	public String[] charges = { "001", "002", "003", "004" };
	public NewWoShop woShop;

	static {
		// Runs once, when the class is initialised, so the native library is loaded before
		// onCreate makes its first JniTestHelper call.
		System.loadLibrary("game");
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled, and it expects a DialogMessage in obj. OK exits through
			// native code, Cancel only dismisses, and any other what is ignored.
			switch (msg.what) {
			case 1:
				DialogMessage dialogMessage = (DialogMessage) msg.obj;
				new AlertDialog.Builder(Sjs.this).setTitle(dialogMessage.title)
						.setMessage(dialogMessage.msg)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								JniTestHelper.exitApp();
							}
						}).setNegativeButton("Cancel", null).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		zombie = this;
		super.onCreate(savedInstanceState);
		JniTestHelper.init(mHandler);
		JniTestHelper.setPackageName(getPackageName());
		String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// The constants go on the left, so a null operator just takes the else branch.
		if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
			woShop = new NewWoShop(this, this);
		} else {
			new Demo(this, this);
		}
	}

	public static void buy(int item) {
		currentItem = item;
		// A null woShop means onCreate took the other branch, so billing goes through the Demo
		// object instead.
		if (zombie.woShop != null) {
			zombie.woShop.setSms();
		} else {
			Demo.demo.setSms();
		}
	}

	public static void giveBuy() {
		// Items outside 0 to 3 fall through the switch and grant nothing.
		switch (currentItem) {
		case 0:
			JniTestHelper.giveBuy0();
			break;
		case 1:
			JniTestHelper.giveBuy1();
			break;
		case 2:
			JniTestHelper.giveBuy2();
			break;
		case 3:
			JniTestHelper.giveBuy3();
			break;
		}
	}
}
