/*
 * Requests an SMS verification code for the close-account flow and reports the outcome to
 * activity.handler, with the server's em text as the message object. The request blocks, so this
 * must run off the UI thread; the handler then delivers the result on its own thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SMS验证码发送 Runnable
 */
class SmsCodeSendRunnable implements Runnable {
	final Activity_close_account activity;

	SmsCodeSendRunnable(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tradeKey", "ZXYHBS1000000084");
		map.put("smsKey", "VALIDATE_CODE_MSG");
		if (AppConfig.autoRefresh) {
			map.put("customerId", activity.app.getCustomerId());
			map.put(AppConfig.appKeyValue, activity.app.getAppKey());
		} else {
			map.put("customerId", AppConfig.pendingValue);
			map.put(AppConfig.appKeyValue, AppConfig.tempText);
		}

		try {
			String str = HttpUtil.httpGet(activity.verifyCodeUrl, map, 90000);
			JSONObject json = new JSONObject(str);
			String ec = json.getString("ec");
			// what 2 marks a code that was sent and what 0 a failure reported by the server. An
			// exception from the request or parsing sends no message at all.
			if (ec.equals("0")) {
				String em = json.getString("em");
				Message msg = activity.handler.obtainMessage();
				msg.obj = em;
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				String em = json.getString("em");
				Message msg = activity.handler.obtainMessage();
				msg.obj = em;
				msg.what = 0;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
