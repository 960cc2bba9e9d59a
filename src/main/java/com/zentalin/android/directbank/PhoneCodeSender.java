/*
 * Requests a validation SMS for the new phone number typed into the fragment and reports the
 * outcome to its resultHandler. Success posts what 2 with arg1 2, any other code posts what 0, and
 * both carry the server's "em" text. A network, parse or missing-field failure is only logged and
 * posts nothing.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

class PhoneCodeSender implements Runnable {

	final Fragment_changephone_left fragment;
	
	PhoneCodeSender(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
	
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("userName", fragment.newPhoneInput.getText().toString().trim());
		map.put("tradeKey", "ZXYHBS1000000087");
		map.put("smsKey", "VALIDATE_CODE_MSG");
		try {

			String response = HttpUtil.httpGet(fragment.newCodeUrl,
					map, 90000);		
			org.json.JSONObject obj = new org.json.JSONObject(response);
			if(obj.getString("ec").equals("0")){
				String result = obj.getString("em");
				Message msg = fragment.resultHandler.obtainMessage();
				msg.obj = result;
				msg.arg1 = 2;
				msg.what = 2;
				fragment.resultHandler.sendMessage(msg);

			}
			else{
				String result = obj.getString("em");
				Message msg = fragment.resultHandler.obtainMessage();
				msg.obj = result;
				msg.what = 0;
				fragment.resultHandler.sendMessage(msg);

			}
		} catch (Exception e) {
			// No message is sent from here, so the handler never hears of this attempt.
			e.printStackTrace();

		}
	
	}
}
