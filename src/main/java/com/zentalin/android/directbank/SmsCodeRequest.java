/*
 * Requests an SMS verification code on a background thread and reports the outcome to the bank
 * card screen's handler. A reply with ec "0" is posted as message 2 and any other ec as message 0,
 * each carrying the em text as obj. An exception, from a network failure, a null or malformed
 * reply or a missing field, is only printed and posts no message.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SmsCodeRequest implements Runnable {

	final Activity_get_bankcard activity;

	SmsCodeRequest(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String tradeKey = "ZXYHBS1000000083";
		Map<String, Object> postParam = new HashMap<String, Object>();
		if (AppConfig.autoRefresh) {
			postParam.put("customerId", activity.app.getCustomerId());
			postParam.put(AppConfig.appKeyValue, activity.app.getAppKey());
		} else {
			postParam.put("customerId", AppConfig.pendingValue);
			postParam.put(AppConfig.appKeyValue, AppConfig.pendingText);
		}
		postParam.put("tradeKey", tradeKey);
		postParam.put("smsKey", "VALIDATE_CODE_MSG");
		try {
			// This blocking call must stay off the UI thread; all button changes happen later in
			// BankcardHandler.
			String responseJson = HttpUtil.httpGet(activity.verifyCodeAction, postParam, 90000);
			JSONObject responseMessage = new JSONObject(responseJson);
			String errorCode = responseMessage.getString("ec");
			if (errorCode.equals("0")) {
				String errorMessage = responseMessage.getString("em");
				Message message = activity.handler.obtainMessage();
				message.obj = errorMessage;
				// In the handler, message 2 with an empty em starts the countdown, and any other
				// em shows the load-failed toast.
				message.what = 2;
				activity.handler.sendMessage(message);
			} else {
				String errorMessage = responseMessage.getString("em");
				Message message = activity.handler.obtainMessage();
				message.obj = errorMessage;
				message.what = 0;
				activity.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
