/*
 * Starts payments through the Utils SDK. The constructor initializes the SDK with the activity,
 * and setSms posts message 0 to mHandler. The handler calls pay with the charge code
 * Sjs.zombie.charges[Sjs.currentItem] and a new PayResultListener. That listener grants the item
 * via Sjs.giveBuy on flag 9 or 15 and shows a toast for success, failure (2) or cancel (3).
 */
package com.torleren.sjs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import java.util.Random;

public class NewWoShop {

	public Context context = null; 
	public Activity instance = null;
    /**
     * Bound to the looper of the thread that constructs NewWoShop.
     */
    public Handler mHandler =  new Handler(){
    	@Override
    	public void handleMessage(Message msg){
			switch (msg.what) {
				case 0:
			        Utils.getInstances().pay(instance, Sjs.zombie.charges[Sjs.currentItem], new PayResultListener());
					break;
			}
    	}    
    };

    public NewWoShop(Context context, Activity activity) {  
    	instance = activity;
    	this.context = context;  
    	// Runs once per instance, before any pay call reached through setSms.
    	Utils.getInstances().initSDK(instance, 0);
    } 

	//生成24位的随机流水号	
	private String getSerial(){
		// Builds 24 decimal digits, each 0 to 9; being a string, leading zeros such as "0071..."
		// are kept.
		Random rad=new Random();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<24;i++){
			sb.append(rad.nextInt(10));
		}
		return sb.toString();
	
	}
	
	//短信SDK充值接口
	public class PayResultListener implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode,int flag, String error) {
			// Separate from the chain below, so flag 9 grants and toasts here, then matches no
			// branch there.
			if(flag == 9){
			    Sjs.giveBuy();
				Toast.makeText(instance, "支付成功", 1000).show();
			}

			if(flag == 15){
			    Sjs.giveBuy();
				Toast.makeText(instance, "支付成功", 1000).show();
			}else if(flag == 2){
				Toast.makeText(instance, "支付失败", 1000).show();			
			}else if(flag == 3){
				Toast.makeText(instance, "支付取消", 1000).show();
			}
		}
	}
    
    /**
     * The item charged is read from Sjs.currentItem when the handler runs, not when setSms is
     * called.
     */
    public void setSms()
    {
    	mHandler.sendEmptyMessage(0);
    }
}
