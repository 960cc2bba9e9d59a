/*
 * Loads the user's bank card details for ManageBankcardActivity. The customer id and app key come
 * from the application object when AppConfig.autoRefresh is set, and from AppConfig.pendingValue
 * and tempText otherwise; they are sent by GET. On ec "0" the parsed card fills three text views.
 * The card number is also stored, encrypted, under "ecount" in the "user_name" preferences, and
 * refreshCardList is called. Any other ec shows the server's message. A null, blank or unreadable
 * reply changes nothing on screen.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BankcardQueryTask extends AsyncTask<Integer, Integer, String> {

	final ManageBankcardActivity activity;

	BankcardQueryTask(ManageBankcardActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
		return requestBankcardInfo(params);
	}

	protected void onPostExecute(String result) {
		handleBankcardResponse(result);
	}
	
	protected void onPreExecute() {}

	/**
	 * Returns the response body, or null when any exception is thrown while building or sending
	 * the request.
	 */
	protected String requestBankcardInfo(Integer[] params) {
		String actionUrl = AppContext.getString(activity,
				R.string.manage_bank_card_action);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap();
			// autoRefresh only chooses where the two credentials come from. The parameter names
			// are the same in both branches.
			if (AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.mApplication.getCustomerId());
				requestParams.put(AppConfig.appKeyValue,
						activity.mApplication.getAppKey());
			} else {
				requestParams
						.put("customerId",
								AppConfig.pendingValue);
				requestParams
						.put(AppConfig.appKeyValue,
								AppConfig.tempText);
			}

			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleBankcardResponse(String result) {
		if (result == null || "".equals(result.trim())) {
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String ec = jsonObject.getString("ec");
				String em = jsonObject.getString("em");
				if (ec.equals("0")) {
					jsonObject = jsonObject.getJSONObject("cd");
					activity.manageBankCard = DirectBankResponseParser.parseManageBankCard(jsonObject);
					// A cd the parser cannot read gives null, which leaves the screen as it is.
					if (activity.manageBankCard == null) return;
					activity.text01.setText(activity.manageBankCard.geteCardnum());
					activity.text04.setText(activity.manageBankCard.getName());
					activity.text05.setText(activity.manageBankCard.getCreateDate());
					// The card number is encrypted before it is written, and commit writes
					// synchronously on the UI thread before the list is refreshed.
					activity.getSharedPreferences("user_name",
							Context.MODE_PRIVATE).edit()
							.putString("ecount", CryptoUtil.encrypt(activity.manageBankCard.geteCardnum()))
							.commit();
					// Called last, so it runs after manageBankCard and the three text views have
					// been updated.
					activity.refreshCardList();
				} else {
					Utils.showServerMessage(activity, ec, em);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
