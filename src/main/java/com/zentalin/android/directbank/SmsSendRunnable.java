/*
 * Requests a validation SMS to the customer's current number and reports the outcome to the
 * fragment's codeHandler. The number comes from oldPhoneNumber, which MobileNumberLoadTask fills
 * in, so it holds a number only after that load has succeeded. Credentials follow the same
 * AppConfig.autoRefresh choice as the other tasks.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

class SmsSendRunnable implements Runnable {

	final Fragment_changephone_left fragment;
	
	SmsSendRunnable(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", fragment.oldPhoneNumber);
		map.put("tradeKey", "ZXYHBS1000000087");
		map.put("smsKey", "VALIDATE_CODE_MSG");
		if(AppConfig.autoRefresh) {
			map.put("customerId", fragment.app.getCustomerId());
			map.put(AppConfig.appKeyValue, fragment.app.getAppKey());
		}else{
			map.put("customerId", AppConfig.pendingValue);
			map.put(AppConfig.appKeyValue, AppConfig.tempText);
		}
		try {

			String response = HttpUtil.httpGet(fragment.oldCodeUrl,
					map, 90000);

			org.json.JSONObject obj = new org.json.JSONObject(response);
			if(obj.getString("ec").equals("0")){
				String result = obj.getString("em");
				Message msg = fragment.codeHandler.obtainMessage();
				msg.obj = result;
				// arg1 1 marks the old-number request, while PhoneCodeSender uses 2 for the new
				// number; both use what 2 for success and what 0 for server errors.
				msg.arg1 = 1;
				msg.what = 2;
				fragment.codeHandler.sendMessage(msg);
				
			}
			else{
				String result = obj.getString("em");
				Message msg = fragment.codeHandler.obtainMessage();
				msg.obj = result;
				msg.what = 0;
				fragment.codeHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
	

	}
}
