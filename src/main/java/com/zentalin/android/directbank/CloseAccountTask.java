/*
 * Submits the account-closing request with the protected trade password, the SMS code and the
 * random value held by Activity_close_account, then reacts to the server code on the UI thread. A
 * success shows a dialog whose CloseAccountSuccessCallback logs the user out. Code
 * ZXYHEC1000000083 shows em with CloseAccountRetryCallback so a new code can be entered, and any
 * other code is shown as a server message. activity.random, which RandomKeyTask fills, is used
 * both to protect the password and as a request parameter.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账户提交任务
 */
class CloseAccountTask extends AsyncTask<Integer, Void, String> {
	final Activity_close_account activity;

	CloseAccountTask(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestCloseAccount(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleCloseAccountResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String requestCloseAccount(Integer... params) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// The random value given to getSecureInput is the same one sent as transPwdRandom and
			// randomNum, so these three uses must stay in step.
			String secureInput = Utils.getSecureInput(activity.tradePasswordEdit,
					activity.random);
			map.put("transferPassword", secureInput);
			map.put("validateCode", activity.verifyCodeEdit.getText());
			map.put("tradeKey", "ZXYHBS1000000084");
			map.put("transPwdRandom", activity.random);
			map.put("randomNum", activity.random);
			map.put("fundNo", AppConfig.merchantCode);

			if (AppConfig.autoRefresh) {
				map.put("customerId", activity.app.getCustomerId());
				map.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				map.put("customerId", AppConfig.pendingValue);
				map.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			// Any exception during building or sending the request returns null rather than
			// propagating.
			String str = HttpUtil.httpGet(activity.closeAccountUrl, map, 90000);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleCloseAccountResult(String result) {
		// A null or blank response, including the null from a failed request, shows the
		// load-failed toast. A JSONException is only logged and shows nothing.
		if (result != null && !"".equals(result.trim())) {
			try {
				JSONObject json = new JSONObject(result);
				String ec = json.getString("ec");
				if ("0".equals(ec)) {
					MessageDialog.show(activity, null, "销户成功",
							true, null, null, "知道了",
							new CloseAccountSuccessCallback(this));
				} else if ("ENLN9003".equals(ec)) {
					Utils.showMessage(activity, "您输入的名字好像错了哦");
				} else if ("ZXYHEC1000000083".equals(ec)) {
					String em = json.getString("em");
					MessageDialog.show(activity, null, em,
							true, null, null, "知道了",
							new CloseAccountRetryCallback(this));
				} else {
					String em = json.getString("em");
					Utils.showServerMessage(activity, ec, em);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Utils.showLoadFailedToast(activity);
		}
	}
}
