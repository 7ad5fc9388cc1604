/*
 * Drives SMS billing through the SMSPurchase SDK. The constructor sets the activity title,
 * prepares a progress dialog, reads the stored paycode, builds the shared IAPListener and
 * initializes the SDK singleton. A purchase starts with setSms, which re-reads the paycode and
 * posts ITEM0 to mHandler. The handler then calls order, which hands the paycode and listener to
 * smsOrder. The paycode comes from the "data" preferences and falls back to the smsMessage entry
 * for Sjs.currentItem.
 */
package com.torleren.sjs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class Demo implements View.OnClickListener {

	/**
	 * 计费类
	 */
	public SMSPurchase purchase;
	public Activity instance;
	/**
	 * Set by the constructor to the most recently built instance, so other code can reach it
	 * statically.
	 */
	public static Demo demo;
	private Context context;

	/**
	 * Key under which the chosen paycode is stored in the "data" preferences.
	 */
	private static final String PAYCODE = "Paycode";
	private static final String PRODUCTNUM = "ProductNUM";

	public static final int ITEM0 = Menu.FIRST;

	/**
	 * Created with no looper argument, so it binds to the thread that constructs Demo, and order
	 * runs there whichever thread calls setSms.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ITEM0:
				// Uses the context passed to the constructor.
				order(context, mListener);
				break;
			}
		}
	};
	// /////////////////////////////////////////////////////////////////////////////////
	// ////////////// Replace with your application info
	// ///////////////////////
	// /////////////////////////////////////////////////////////////////////////////////
	/**
	 * 应用ID
	 */
	private static final String APPID = "YOUR_APP_ID";
	/**
	 * 密钥
	 */
	private static final String APPKEY = "YOUR_APP_KEY";

	/**
	 * 商品编号
	 */
	private static final int PRODUCT_NUM = Menu.FIRST;

	// 计费的商品代码及商品号码
	private static final String[] smsMessage = { "30000831858102",
			"30000831858103", "30000831858104", "30000831858101", "" };

	// 当前商品编号
	private int mProductNum;

	/**
	 * Created once in the constructor and shared by smsInit and every smsOrder call.
	 */
	private IAPListener mListener;
	/**
	 * Paycode sent with each order, refreshed by setSms and by mOkListener.
	 */
	private String mPaycode;

	/**
	 * 当执行耗时操作时，显示该Dialog
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Saves the text typed into mPaycodeView and makes it the current paycode; does nothing while
	 * that view is null.
	 */
	private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton) {
			if (mPaycodeView != null) {
				String paycode = mPaycodeView.getText().toString().trim();

				// 保存用户输入的Paycode
				savePaycode(paycode);

				mPaycode = paycode;
			}
		}
	};

	private EditText mPaycodeView;

	/**
	 * Must run before setSms or order, since it creates mListener and initializes the SDK;
	 * Sjs.zombie must already be set because the title, dialog, preferences and listener all use
	 * it.
	 */
	public Demo(Context context, Activity activity) {
		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "000");

		instance = activity;
		this.context = context;
		demo = this;

		// Produces the app name followed by "(APPID:", the APPID and ")".
		Sjs.zombie.setTitle(new StringBuilder(Sjs.zombie.getResources()
				.getString(R.string.app_name)).append("(APPID:").append(APPID)
				.append(")").toString());

		mProgressDialog = new ProgressDialog(Sjs.zombie);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("\ufffd\ufffd\ufffd\u053a\ufffd...");

		// IAPHandler casts Sjs.zombie to Sjs, so that object must be an Sjs.
		IAPHandler iapHandler = new IAPHandler(Sjs.zombie);
		mPaycode = readPaycode();

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "111");

		mListener = new IAPListener(Sjs.zombie, iapHandler);

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "222");

		purchase = SMSPurchase.getInstance();

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "333");

		// Failures from setAppInfo and smsInit are only printed, so construction still completes
		// if either throws.
		try {
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "444");

		/**
		 * 初始化计费系统
		 */
		try {
			purchase.smsInit(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "555");

		Log.e("Demo\ufffd\ufffd\u02bc\ufffd\ufffd", "\ufffd\ufffd\ufffd");
	}

	/**
	 * Refreshes the paycode and the purchase singleton, then defers the order to mHandler instead
	 * of calling order directly.
	 */
	public void setSms() {
		mPaycode = readPaycode();
		purchase = SMSPurchase.getInstance();
		mHandler.sendEmptyMessage(ITEM0);
	}

	/**
	 * 付费调用接口
	 */
	public void order(Context context, OnSMSPurchaseListener listener) {
		// The billing outcome is reported through mListener's onBillingFinish; exceptions thrown
		// here are only printed.
		try {
			/**
			 * 执行计费，smsOrder为实际调用短代进行扣费的方法
			 */
			purchase.smsOrder(context, mPaycode, mListener, "test!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示ProgressDialog
	 */
	private void showProgressDialog() {
		// Recreates the dialog lazily if it is null.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(Sjs.zombie);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("\ufffd\ufffd\ufffd\u053a\ufffd.....");
		}

		// Skips show when the dialog is already visible.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog exists or it is hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 保存Paycode至SharedPreferences
	 */
	private void savePaycode(String paycode) {
		// Same private "data" file that readPaycode reads.
		SharedPreferences settings = Sjs.zombie.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = settings.edit();
		sharedata.putString(PAYCODE, paycode);
		// commit writes synchronously before returning.
		sharedata.commit();
	}

	/**
	 * 从SharedPreferences读取Paycode
	 */
	private String readPaycode() {
		SharedPreferences sharedPreferences = Sjs.zombie.getSharedPreferences(
				"data", Activity.MODE_PRIVATE);
		// A saved paycode always wins. Only when none is stored is smsMessage[Sjs.currentItem]
		// used, so currentItem 0 gives the first code. An index outside 0..4 throws
		// ArrayIndexOutOfBoundsException.
		return sharedPreferences.getString(PAYCODE,
				smsMessage[Sjs.currentItem]);
	}

	/**
	 * 显示提示Dialog
	 */
	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(context.getResources().getDrawable(R.drawable.icon));
		// A null msg is shown as "Undefined error".
		builder.setMessage(msg == null ? "Undefined error" : msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Empty body required by View.OnClickListener.
	 */
	@Override
	public void onClick(View v) {
	}

}
