/*
 * Submits a new bank card for Activity_add_bankcard. doInBackground sends the card number and
 * verification code from params[0] and params[1], together with the password field's secure input
 * and the activity's passKey, as a GET to bankCardActionText with a 90-second timeout.
 * onPostExecute re-enables the commit button and then routes on the reply's ec field. A value of 0
 * opens SuccessActivity and calls ActivityCollector's finishAll. One code opens a dialog, two
 * codes open LoginActivity, and any other code shows em.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddBankCardTask extends AsyncTask<String, Void, String>{
	final Activity_add_bankcard activity;
	AddBankCardTask(Activity_add_bankcard activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String ... params) {
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			// params must hold at least two values. A shorter array throws inside the try, so the
			// task returns null and only the button is re-enabled.
			requestParams.put("bankCardnum", String.valueOf(params[0]));
			requestParams.put("validateCode", String.valueOf(params[1]));
			requestParams.put("transferPassword", Utils.getSecureInput(activity.passwordEdit, activity.passKey));
			// The same passKey that was given to getSecureInput is sent under both transPwdRandom
			// and randomNum.
			requestParams.put("transPwdRandom", activity.passKey);
			requestParams.put("randomNum", activity.passKey);
			//交易编码
			requestParams.put("tradeKey", "ZXYHBS1000000081");
			requestParams.put("channelNo", "ANDROID");
			// With autoRefresh set, the session's customer id and app key are sent; otherwise the
			// fixed AppConfig.pendingValue and AppConfig.tempText go under the same keys.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			result = HttpUtil.httpGet(activity.bankCardActionText, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		//按钮变成可点击
		activity.commitButton.setEnabled(true);
		// A null result, from any exception in doInBackground, does nothing beyond re-enabling the
		// button.
		if(result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				String errorCode = jo.getString("ec");
				if("0".equals(errorCode)) {
					Intent intent = new Intent(activity, SuccessActivity.class);
					intent.putExtra("tip_message", "新增银行卡成功");
					intent.putExtra("from", "Activity_add_bankcard");
					activity.startActivity(intent);
					ActivityCollector.getInstance().finishAll();
				} else if("ZXYHEC1000000083".equals(errorCode)){
					// The dialog shows the server message; closing it clears the code field and ends the
					// countdown.
					MessageDialog.show(activity, null, jo.getString("em"), true, null, null, "知道了", new AddBankcardCodeClearCallback(this));
				} else if ("ZXYHEC0001".equals(errorCode) || "EBOB1001".equals(errorCode)){
					// These two codes open LoginActivity with logFlag set to login, without
					// finishing this activity.
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.putExtra("logFlag", "login");
					activity.startActivity(intent);
				} else {
					Utils.showMessage(activity, jo.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
