/*
 * Runs the final unbind request on a worker thread and acts on the reply on the UI thread.
 * doInBackground calls unbindCard, and its reply string or null goes through onPostExecute to
 * applyUnbindResult. Success opens the success screen, finishes all collected activities and
 * starts a CheckStatusTask to refresh AppConfig.selectedId. The verification-code error clears the
 * code field through ClearCodeCallback, and other errors show the server message.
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

/**
 * Sends the unbind request for activity.selectedCardNum, using the verification code and the
 * DalreLia password.
 */
class UnbindCardTask extends AsyncTask<String, Void, String> {

	final Activity_get_bankcard activity;

	UnbindCardTask(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	/**
	 * Worker thread. passKey must already hold the value from UnbindRandomTask. It is passed
	 * to getSecureInput and also sent as transPwdRandom and randomNum. Returns null on failure or
	 * after 90000 ms.
	 */
	protected String unbindCard(String... arg0) {
		String response = null;
		try {
			Map<String, Object> postParam = new HashMap<String, Object>();
			postParam.put("bankCardnum", activity.selectedCardNum);
			postParam.put("validateCode", activity.verifyCodeInput.getText().toString().trim());
			postParam.put("transferPassword", Utils.getSecureInput(activity.passwordEdit, activity.passKey));
			postParam.put("transPwdRandom", activity.passKey);
			postParam.put("randomNum", activity.passKey);
			// This is the same trade key SmsCodeRequest sends when asking for the code.
			postParam.put("tradeKey", "ZXYHBS1000000083");
			if (AppConfig.autoRefresh) {
				postParam.put("customerId", activity.app.getCustomerId());
				postParam.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				postParam.put("customerId", AppConfig.pendingValue);
				postParam.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}
			response = HttpUtil.httpGet(activity.bankAction, postParam, 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected void applyUnbindResult(String responseJson) {
		// The commit button is re-enabled before any check, so it comes back even after a null
		// reply or bad JSON.
		activity.commitButton.setEnabled(true);
		if (responseJson == null) {
			return;
		}
		try {
			JSONObject responseMessage = new JSONObject(responseJson);
			String errorCode = responseMessage.getString("ec");
			if ("0".equals(errorCode)) {
				Intent intent = new Intent(activity, SuccessActivity.class);
				intent.putExtra("tip_message", "解绑银行卡成功");
				intent.putExtra("from", "Activity_get_bankcard");
				activity.startActivity(intent);
				ActivityCollector.getInstance().finishAll();
				// The status check starts after all activities were asked to finish; it still uses
				// this activity as context and writes the shared selectedId.
				new CheckStatusTask(activity).execute(0);
			} else if ("ZXYHEC1000000083".equals(errorCode)) {
				String dialogMessageText = responseMessage.getString("em");
				MessageDialog.show(activity, null, dialogMessageText, true, null, null, "知道了", new ClearCodeCallback(this));
			} else {
				// Other codes show em through showServerMessage; a missing ec or em lands in the
				// catch and shows nothing.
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
		return unbindCard(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyUnbindResult(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
