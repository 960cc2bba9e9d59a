/*
 * Asks the server to text a verification code to the number typed in phoneEdit. It runs off the
 * main thread and reports back to Activity_changetelnum_bflogin through the activity's handler.
 * The request URL comes from the bank_register_code string resource. The reply's ec chooses
 * between a success message and an error message, and both carry the server's em text.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//请求获取验证码
class ChangeTelSmsCodeRunnable implements Runnable{
	final Activity_changetelnum_bflogin activity;
	ChangeTelSmsCodeRunnable(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		String strUrl=AppContext.getString(activity, R.string.bank_register_code);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
	    // The trimmed phone number is sent as userName. This request carries no customerId or app
	    // key.
	    paramsMap.put("userName", activity.phoneEdit.getText().toString().trim());
	    paramsMap.put("tradeKey", "ZXYHBS1000000146");
	    paramsMap.put("smsKey", "VALIDATE_CODE_MSG");
	    try{
	        // A network, JSON or missing-key failure is caught and only logged, so the activity's
	        // handler then receives no message at all.
	        final String result = HttpUtil.httpGet(strUrl, paramsMap,90000);
	        final JSONObject jsonObject=new JSONObject(result);
	        // ec "0" posts what 2 and any other ec posts what 0. Both carry em as obj.
	        if("0".equals(jsonObject.getString("ec"))){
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
