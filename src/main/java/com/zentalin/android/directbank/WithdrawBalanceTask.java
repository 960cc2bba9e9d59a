/*
 * Runs requestYesterdayIncome on a background thread and handleYesterdayIncomeResult on the UI
 * thread through AsyncTask. Together they fill the fragment's yesterdayIncome, totalBalance and
 * balanceText. The totalBalance written here is the ceiling that WithdrawSubmitClickListener
 * checks a withdrawal amount against.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches yesterday's income and balance, then shows the balance in balanceText.
 */
class WithdrawBalanceTask extends AsyncTask {
	final Fragment_trade_money fragment;

	WithdrawBalanceTask(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Returns the raw response body, or null when the GET throws. The Integer arguments are not
	 * used.
	 */
	protected String requestYesterdayIncome(Integer... arg9) {
		String v3 = null;
		String v4 = AppContext.getString(this.fragment.getActivity(), R.string.yesterday_income_action);
		try {
			HashMap v2 = new HashMap();
			v2.put("fundNo", AppConfig.merchantCode);
			// This is the same account choice as the unfreeze SMS request, but the fallback key
			// value here is AppConfig.pendingText.
			if(AppConfig.autoRefresh) {
				v2.put("customerId", this.fragment.app.getCustomerId());
				v2.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				v2.put("customerId", AppConfig.pendingValue);
				v2.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			v3 = HttpUtil.httpGet(v4, v2, 90000);
		} catch(Exception v0) {
			v0.printStackTrace();
		}

		return v3;
	}

	/**
	 * A null or blank response leaves balanceText unchanged. Any "ec" other than "0" shows a
	 * balance of "0", not a server message.
	 */
	protected void handleYesterdayIncomeResult(String arg8) {
		if(arg8 != null && (!"".equals(arg8.trim()))) {
			try {
				JSONObject v5 = new JSONObject(arg8);
				if(v5.getString("ec").equals("0")) {
					JSONObject v3 = v5.getJSONObject("cd");
					this.fragment.yesterdayIncome = DirectBankResponseParser.parseYesterdayIncom(v3);
					// totalBalance keeps the balance as text taken from the parsed income object.
					this.fragment.totalBalance = this.fragment.yesterdayIncome.getBalance();
				} else {
					this.fragment.totalBalance = "0";
				}

				// Runs on both branches, so an error response displays "¥" with formatAmount("0").
				this.fragment.balanceText.setText("¥" + Utils.formatAmount(this.fragment.totalBalance));
			} catch(JSONException v2) {
				// A malformed body or a missing "ec" or "cd" key shows the load-failed toast, and
				// balanceText is not updated.
				v2.printStackTrace();
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg2) {
		// The argument array is cast to Integer[], so the task must be started with an Integer[]
		// argument array.
		return this.requestYesterdayIncome(((Integer[])arg2));
	}

	@Override
	protected void onPostExecute(Object arg2) {
		// The result is the String from requestYesterdayIncome, possibly null.
		this.handleYesterdayIncomeResult(((String)arg2));
	}

	/**
	 * No loading dialog is shown for this request.
	 */
	@Override
	protected void onPreExecute() {
	}
}
