/*
 * Requests an SMS verification code for the trade-password change and reports the result to the
 * handler of Activity_change_tradepassword as a message. The request goes to the
 * bank_register_cscode URL with fixed tradeKey and smsKey values. It also carries a customerId and
 * app-key pair whose source depends on AppConfig.autoRefresh. HttpUtil.httpGet is called
 * synchronously, which is why this runs as a Runnable on a worker thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//发送短信验证码的进程
class ChangeTradePwdSmsCodeRunnable implements Runnable{
	final Activity_change_tradepassword activity;
	ChangeTradePwdSmsCodeRunnable(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		String strUrl=AppContext.getString(activity, R.string.bank_register_cscode);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
	    paramsMap.put("tradeKey", "ZXYHBS1000000061");
	    paramsMap.put("smsKey", "VALIDATE_CODE_MSG");
	    // With autoRefresh on, both values come from activity.app; otherwise the fixed values from
	    // AppConfig are sent in their place.
	    if(AppConfig.autoRefresh){
			paramsMap.put("customerId", activity.app.getCustomerId());
			paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
		}else{
			paramsMap.put("customerId", AppConfig.pendingValue);
			paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
		}
	    try{
	        final String result = HttpUtil.httpGet(strUrl, paramsMap,90000);
	        final JSONObject jsonObject=new JSONObject(result);
	        String responseCode=jsonObject.getString("ec");
	        // ec "0" posts what 2 and any other ec posts what 0. Both carry em as obj.
	        if(responseCode.equals("0")){
	        	final String msgText=jsonObject.getString("em");
	        	Message msg=activity.handler.obtainMessage();
	        	msg.obj=msgText;
	        	msg.what=2;
	        	activity.handler.sendMessage(msg);
	        }else{
	        	final String msgText=jsonObject.getString("em");
	        	Message msg=activity.handler.obtainMessage();
	        	msg.obj=msgText;
	        	msg.what=0;
	        	activity.handler.sendMessage(msg);
	        }
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	}
}
