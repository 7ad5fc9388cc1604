/*
 * Handler that keeps the activity it receives, cast to Sjs, so a non-Sjs activity throws
 * ClassCastException.
 */
package com.torleren.sjs;

import android.app.Activity;
import android.os.Handler;

public class IAPHandler extends Handler {
	
	private Sjs context;
	
	public IAPHandler(Activity context)
	{
		this.context = (Sjs) context;
	}
}
