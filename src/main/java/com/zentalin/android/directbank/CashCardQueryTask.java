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
 * Loads the cash cards and limits for AppConfig.merchantCode and passes them to refreshCashCards.
 */
class CashCardQueryTask extends AsyncTask {
	final Fragment_trade_money fragment;

	CashCardQueryTask(Fragment_trade_money arg1) {
		super();
		this.fragment = arg1;
	}

	/**
	 * Returns null if building or sending the request throws.
	 */
	protected String requestCashCards(Integer... arg9) {
		String v3 = null;
		String v4 = AppContext.getString(this.fragment.getActivity(), R.string.query_cash_action);
		try {
			HashMap v2 = new HashMap();
			if(AppConfig.autoRefresh) {
				v2.put("customerId", this.fragment.app.getCustomerId());
				v2.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				v2.put("customerId", AppConfig.pendingValue);
				v2.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			v2.put("fundNo", AppConfig.merchantCode);
			v3 = HttpUtil.httpGet(v4, v2, 90000);
		} catch(Exception v0) {
			v0.printStackTrace();
		}

		return v3;
	}

	/**
	 * The loading dialog closes before any check, so it goes away on every outcome.
	 */
	protected void handleCashCardsResult(String arg8) {
		if(this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.dismiss();
			this.fragment.loadingDialog = null;
		}

		// Only null and "" are skipped here. Whitespace is not trimmed, unlike the other handlers.
		if(arg8 != null && (!"".equals(arg8.toString()))) {
			try {
				JSONObject v5 = new JSONObject(arg8);
				String v6 = v5.getString("ec");
				String v7 = v5.getString("em");
				if(v6.equals("0")) {
					JSONObject v2 = v5.getJSONObject("cd");
					this.fragment.queryInfo = DirectBankResponseParser.parseCashQueryInfo(v2);
					// queryInfo must be set before refreshCashCards, which reads it.
					this.fragment.refreshCashCards();
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), v6, v7);
				}
			} catch(JSONException v3) {
				v3.printStackTrace();
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg2) {
		return this.requestCashCards(((Integer[])arg2));
	}

	@Override
	protected void onPostExecute(Object arg2) {
		this.handleCashCardsResult(((String)arg2));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reuses a dialog already pending. Making it non-cancelable keeps it up until the result
		// handler dismisses it.
		if(this.fragment.loadingDialog == null) {
			this.fragment.loadingDialog = LoadingDialog.create(this.fragment.getActivity());
			this.fragment.loadingDialog.setMessage("用绳命在努力加载中......");
		}

		this.fragment.loadingDialog.setCancelable(false);
		this.fragment.loadingDialog.show();
	}
}
