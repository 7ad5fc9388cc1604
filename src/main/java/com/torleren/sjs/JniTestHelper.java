/*
 * Links Java and native code: init stores a Handler, and showTipDialog posts a what-1 message
 * carrying a DialogMessage to it. The native methods are implemented outside Java.
 */
package com.torleren.sjs;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper {
	protected static Handler mHandler;
	
	/**
	 * Must be called before showTipDialog; otherwise mHandler is null and obtainMessage throws
	 * NullPointerException.
	 */
	public static void init(Handler handler)
	{
		mHandler = handler;
	}
	private static void showTipDialog(String title, String text)
	{
		Message message = mHandler.obtainMessage();
        message.what = 1;
        DialogMessage dialogMessage = new DialogMessage();
        dialogMessage.title = title;
        dialogMessage.msg   = text;
        // The receiving handler must treat obj as a DialogMessage when what is 1.
        message.obj = dialogMessage;
        message.sendToTarget();
	}
	
	public static native void exitApp();
    public static native void giveBuy0();
	public static native void setPackageName(String name);
	public static native void giveBuy1();
	public static native void giveBuy2();
	public static native void giveBuy3();
}
