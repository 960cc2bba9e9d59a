/*
 * Loads the cash card data for Fragment_trade_money away from the UI thread and gives it back to
 * the fragment. onPreExecute shows the fragment's shared loadingDialog, doInBackground sends the
 * query through HttpUtil.httpGet, and onPostExecute parses the JSON reply, storing what
 * DirectBankResponseParser makes of its "cd" object in fragment.queryInfo before calling
 * refreshCashCards.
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

class CashCardQueryTask extends AsyncTask {
	final Fragment_trade_money fragment;

	CashCardQueryTask(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The params are never read; the request is built only from fragment and AppConfig values. Any
	 * exception is printed and null is returned.
	 */
	protected String requestCashCards(Integer... params) {
		String response = null;
		String url = AppContext.getString(this.fragment.getActivity(), R.string.query_cash_action);
		try {
			HashMap requestParams = new HashMap();
			// When AppConfig.autoRefresh is true the app's own customer id and app key are sent;
			// otherwise AppConfig.pendingValue and AppConfig.pendingText are sent in the same two
			// slots.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", this.fragment.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			requestParams.put("fundNo", AppConfig.merchantCode);
			response = HttpUtil.httpGet(url, requestParams, 90000);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Runs on the UI thread. A null or empty reply only closes the dialog and shows nothing. A
	 * whitespace-only reply passes this check, fails to parse and shows the load-failed toast.
	 */
	protected void handleCashCardsResult(String result) {
		if(this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.dismiss();
			this.fragment.loadingDialog = null;
		}

		if(result != null && (!"".equals(result.toString()))) {
			try {
				JSONObject json = new JSONObject(result);
				String errorCode = json.getString("ec");
				// "em" is read before "ec" is checked, so a reply without "em" throws even when
				// "ec" is "0" and ends in the load-failed toast.
				String errorMessage = json.getString("em");
				if(errorCode.equals("0")) {
					JSONObject cd = json.getJSONObject("cd");
					this.fragment.queryInfo = DirectBankResponseParser.parseCashQueryInfo(cd);
					this.fragment.refreshCashCards();
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), errorCode, errorMessage);
				}
			} catch(JSONException e) {
				e.printStackTrace();
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestCashCards(((Integer[])params));
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleCashCardsResult(((String)result));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// An existing dialog is reused. handleCashCardsResult sets the field back to null, so the
		// next run builds a new one. Because it is not cancelable, the user cannot dismiss it
		// while the request runs.
		if(this.fragment.loadingDialog == null) {
			this.fragment.loadingDialog = LoadingDialog.create(this.fragment.getActivity());
			this.fragment.loadingDialog.setMessage("用绳命在努力加载中......");
		}

		this.fragment.loadingDialog.setCancelable(false);
		this.fragment.loadingDialog.show();
	}
}
