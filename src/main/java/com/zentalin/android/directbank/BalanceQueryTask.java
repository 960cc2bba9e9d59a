/*
 * Fetches the user's balance and then leaves the login screen. The background step sends a GET
 * with the fund number and the session credentials held in AppConfig. The UI step then closes
 * LoginActivity's loading dialog and parses the "cd" object into activity.yesterdayIncome. A
 * positive balance opens Activity_save_money with flag 1. Zero or less sets
 * AppConfig.selectedIndex to 1. Both paths finish LoginActivity. A null, blank or unreadable
 * reply, or an ec other than "0", only closes the dialog.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceQueryTask extends AsyncTask<Integer, Integer, String> {

	final LoginActivity activity;

	BalanceQueryTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
		return requestBalance(params);
	}

	protected void onPostExecute(String result) {
		handleBalanceResponse(result);
	}

	/**
	 * Returns the raw response body. Any exception is printed and swallowed, so a failed request
	 * reaches handleBalanceResponse as null rather than as an error.
	 */
	protected String requestBalance(Integer[] params) {
		String actionUrl = com.zentalin.android.directbank.common.AppContext.getString(activity,
				R.string.yesterday_income_action);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap();
			requestParams
					.put("fundNo",
							com.zentalin.android.directbank.common.AppConfig.merchantCode);
			// AppConfig.pendingValue and tempText are assigned by LoginTask on a successful login,
			// so this task gives useful credentials only after that has run.
			requestParams.put("customerId",
					com.zentalin.android.directbank.common.AppConfig.pendingValue);
			requestParams
					.put(com.zentalin.android.directbank.common.AppConfig.appKeyValue,
							com.zentalin.android.directbank.common.AppConfig.tempText);
			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleBalanceResponse(String result) {
		// The dialog is closed before any check of the reply, so it disappears on every outcome.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}

		if (result == null || "".equals(result.trim())) {
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String ec = jsonObject.getString("ec");
				String em = jsonObject.getString("em");
				if (ec.equals("0")) {
					jsonObject = jsonObject.getJSONObject("cd");
					activity.yesterdayIncome = DirectBankResponseParser
							.parseYesterdayIncom(jsonObject);
					// The balance string is read as a double. For example, "0.00" gives 0 and
					// takes the else branch, while "12.5" opens the save-money screen with flag 1.
					double j = Double.parseDouble(activity.yesterdayIncome.getBalance());
					if (j>0) {
						Intent intent = new Intent(activity, Activity_save_money.class);
						intent.putExtra("flag", 1);
						intent.putExtra("name", "\u63d0\u73b0");
						intent.putExtra("name_button", "\u786e\u8ba4\u63d0\u73b0");
						activity.startActivity(intent);
						activity.finish();
					} else {
						com.zentalin.android.directbank.common.AppConfig.selectedIndex = 1;
						activity.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
