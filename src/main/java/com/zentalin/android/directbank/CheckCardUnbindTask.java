/*
 * Asks the server whether a card may be unbound, sending the request on a worker thread and
 * reading the JSON reply on the UI thread. doInBackground passes its first argument, the card
 * number, to checkCardUnbindable, and the reply string or null reaches applyCheckResult through
 * onPostExecute. A returnValue of "0" shows nothing, while a refusal or a server error shows a
 * message.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCardUnbindTask extends AsyncTask<String, Void, String> {

	final Activity_get_bankcard activity;

	CheckCardUnbindTask(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	protected String checkCardUnbindable(String... arg0) {
		String targetUrl = AppContext.getString(activity, R.string.panduan_ka_iscan);
		String response = null;
		try {
			Map<String, Object> postParam = new HashMap<String, Object>();
			// With autoRefresh set, the signed-in customer's id and app key are sent; otherwise
			// the AppConfig placeholder values go out instead.
			if (AppConfig.autoRefresh) {
				postParam.put("customerId", activity.app.getCustomerId());
				postParam.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				postParam.put("customerId", AppConfig.pendingValue);
				postParam.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}
			// Calling execute with no argument throws inside the try, so the task ends with a null
			// response and no message.
			postParam.put("cardNo", arg0[0]);
			response = HttpUtil.httpGet(targetUrl, postParam, 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected void applyCheckResult(String responseJson) {
		if (responseJson == null) {
			return;
		}
		try {
			JSONObject responseMessage = new JSONObject(responseJson);
			String errorCode = responseMessage.getString("ec");
			if ("0".equals(errorCode)) {
				JSONObject content = responseMessage.getJSONObject("cd");
				// Any returnValue other than "0" blocks unbinding and is shown through
				// showServerMessage with the success code "0".
				if (!"0".equals(content.getString("returnValue"))) {
					String errorMessage = "该卡尚有未提现金额，不能解绑";
					Utils.showServerMessage(activity, errorCode, errorMessage);
				}
			} else {
				String dialogMessageText = responseMessage.getString("em");
				Utils.showServerMessage(activity, errorCode, dialogMessageText);
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return;
		}
	}

	@Override
	protected String doInBackground(String... arg0) {
		return checkCardUnbindable(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyCheckResult(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
