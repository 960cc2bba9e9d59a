/*
 * Checks the e-account balance before a bank card is unbound. fetchYesterdayIncome calls the
 * yesterday_income_action endpoint on the worker thread. applyYesterdayIncome, run from
 * onPostExecute, re-enables commitButton and parses the reply into activity.yesterdayIncome. It
 * then either starts UnbindCardTask, asks the user first, or shows the server message.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs before an unbind. A positive balance asks for confirmation first. Otherwise UnbindCardTask
 * starts at once.
 */
class UnbindBalanceCheckTask extends AsyncTask<Integer, Void, String> {

	/**
	 * This same activity is handed to UnbindCardTask when the unbind goes ahead.
	 */
	final Activity_get_bankcard activity;

	UnbindBalanceCheckTask(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	/**
	 * Worker thread. Returns null on any failure, including the 90000 ms timeout.
	 */
	protected String fetchYesterdayIncome(Integer... arg0) {
		String targetUrl = AppContext.getString(activity, R.string.yesterday_income_action);
		String response = null;
		try {
			Map<String, Object> postParam = new HashMap<String, Object>();
			// fundNo is always AppConfig.merchantCode, whatever the autoRefresh setting.
			postParam.put("fundNo", AppConfig.merchantCode);
			if (AppConfig.autoRefresh) {
				postParam.put("customerId", activity.app.getCustomerId());
				postParam.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				postParam.put("customerId", AppConfig.pendingValue);
				postParam.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}
			response = HttpUtil.httpGet(targetUrl, postParam, 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected void applyYesterdayIncome(String responseJson) {
		// Re-enabled first so the button recovers even on a null, blank or unparseable reply.
		activity.commitButton.setEnabled(true);
		if (responseJson != null && !"".equals(responseJson.trim())) {
			try {
				JSONObject responseMessage = new JSONObject(responseJson);
				String errorCode = responseMessage.getString("ec");
				if (errorCode.equals("0")) {
					JSONObject content = responseMessage.getJSONObject("cd");
					// yesterdayIncome is overwritten before the balance is parsed, so it is
					// updated even when the balance then fails to parse.
					activity.yesterdayIncome = DirectBankResponseParser.parseYesterdayIncom(content);
					// getBalance must parse as a double. For example, "0.00" skips the dialog and
					// "12.5" shows it; an empty or other balance is dropped like a JSON error.
					double balance = Double.parseDouble(activity.yesterdayIncome.getBalance());
					if (balance > 0) {
						// Cancel does nothing. Continue runs the same UnbindCardTask as the
						// zero-balance path.
						MessageDialog.show(activity, null, "您电子账户内有未冻结转资金，是否继续解绑银行卡。", true, "取消", new DialogNoOpCallback(this), "继续", new ContinueUnbindCallback(this));
					} else {
						// Runs at once with no dialog whenever the balance is not above 0. A
						// balance of "-1" also takes this path.
						new UnbindCardTask(activity).execute();
					}
				} else if (errorCode.equals("ZXYHEC1000000001")) {
					String dialogMessageText = responseMessage.getString("em");
					// This code and every other non-"0" code go through the same showServerMessage
					// call with the reply's "em" text.
					Utils.showServerMessage(activity, errorCode, dialogMessageText);
				} else {
					String dialogMessageText = responseMessage.getString("em");
					Utils.showServerMessage(activity, errorCode, dialogMessageText);
				}
				// Returns without touching commitButton again, because it was already enabled
				// before parsing.
				return;
			} catch (JSONException | NumberFormatException jsonException) {
				// A NumberFormatException from the balance is caught together with JSON errors.
				// Neither one stops the main thread, and neither one shows a message.
				jsonException.printStackTrace();
				return;
			}
		}
	}

	@Override
	protected String doInBackground(Integer... arg0) {
		return fetchYesterdayIncome(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyYesterdayIncome(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
