/*
 * Asks the server whether a card may be changed, and tells the user when it may not. The card
 * number is the task's first argument. doInBackground builds the query and returns the raw reply,
 * or null on failure, and onPostExecute reads it on the UI thread. Nothing is shown when the card
 * is allowed.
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

class CheckCardTask extends AsyncTask<String, Integer, Object> {
	final Activity_change_bankcard activity;

	CheckCardTask(Activity_change_bankcard owner) {
		this.activity = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return requestCheck(params);
	}

	protected String requestCheck(String... params) {

		String url = AppContext.getString(activity, R.string.panduan_ka_iscan);
		String respCode = null;
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			// AppConfig.autoRefresh decides the source of the identity fields: the logged-in
			// customer's id and app key from activity.app, or fixed values from AppConfig.
			if (AppConfig.autoRefresh) {
				param.put("customerId", activity.app.getCustomerId());
				param.put(AppConfig.appKeyValue, activity.app.getAppKey());

			} else {
				param.put("customerId", AppConfig.pendingValue);
				param.put(AppConfig.appKeyValue, AppConfig.tempText);

			}

			// If execute is called with no arguments, params[0] throws here. The catch below turns
			// that into a null result, so nothing is shown.
			param.put("cardNo", params[0]);
			respCode = HttpUtil.httpGet(url, param, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respCode;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCheckResult((String) result);
	}

	protected void handleCheckResult(String respCode) {
		if (respCode != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(respCode);
				String ec = jsonObject.getString("ec");
				if ("0".equals(ec)) {
					JSONObject object = jsonObject.getJSONObject("cd");
					String returnValue = object.getString("returnValue");

					// Within an ec "0" reply, any returnValue other than "0" means the change is
					// refused. The fixed text about unwithdrawn funds is shown, passed together
					// with ec "0".
					if (!"0".equals(returnValue)) {
						Utils.showServerMessage(activity, ec, "该卡尚有未提现金额，不能变更");
					}
				} else {
					// A reply that cannot be parsed, or that lacks ec, em, cd or returnValue,
					// throws JSONException. It is only logged.
					Utils.showServerMessage(activity, ec, jsonObject.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
