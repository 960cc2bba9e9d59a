/*
 * Requests an SMS verification code on a background thread. The request goes to
 * activity.verifyCodeText with fixed trade and SMS keys plus the customer id and app key. "em" is
 * passed to activity.handler as what 2 when "ec" is "0", and as what 0 otherwise.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests an SMS verification code off the main thread. When "ec" is "0" the result goes to
 * activity.handler as what 2, and otherwise as what 0; either message carries "em".
 */
class ChangeBankcardSmsCodeRunnable implements Runnable {
	final Activity_change_bankcard activity;

	ChangeBankcardSmsCodeRunnable(Activity_change_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> param = new HashMap<String, Object>();
		// These two fixed values are sent on every request.
		param.put("tradeKey", "ZXYHBS1000000082");
		param.put("smsKey", "VALIDATE_CODE_MSG");
		// autoRefresh picks between the logged-in customer's id and key and the fixed AppConfig
		// values.
		if (AppConfig.autoRefresh) {
			param.put("customerId", activity.app.getCustomerId());
			param.put(AppConfig.appKeyValue, activity.app.getAppKey());
		} else {
			param.put("customerId", AppConfig.pendingValue);
			param.put(AppConfig.appKeyValue, AppConfig.tempText);

		}
		try {
			// The reply is parsed directly. A null or malformed reply throws inside the try, is
			// printed below, and no message reaches the handler.
			String respCode = HttpUtil.httpGet(activity.verifyCodeText, param,
					90000);
			JSONObject jsonObject = new JSONObject(respCode);
			if (jsonObject.getString("ec").equals("0")) {
				// "em" is read on success too, so what 2 always carries it in msg.obj.
				String cd = jsonObject.getString("em");
				// obtainMessage takes a message from the shared pool instead of allocating one. It
				// is filled and sent right away.
				Message msg = activity.handler.obtainMessage();// 使用hender发送消息
				msg.obj = cd;
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				String cd = jsonObject.getString("em");
				Message msg = activity.handler.obtainMessage();// 使用hender发送消息
				msg.obj = cd;
				msg.what = 0;
				activity.handler.sendMessage(msg);// 发送消息

			}
		} catch (Exception e) {
			// Any failure, including a missing "ec" or "em", ends here. The handler receives
			// nothing.
			e.printStackTrace();

		}
	}
}
