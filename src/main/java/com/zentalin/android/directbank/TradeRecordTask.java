/*
 * Fetches the first page of trade records for Fragment_trade. onPreExecute shows a progress dialog
 * owned by this task, and doInBackground queries through HttpUtil.httpGet. onPostExecute parses
 * the reply's "cd" into fragment.tradeRecord and calls refreshList.
 */
package com.zentalin.android.directbank;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class TradeRecordTask extends AsyncTask {
	/**
	 * Created in onPreExecute on each run and cleared once the reply arrives. The other tasks
	 * share the fragment's loadingDialog instead.
	 */
	private ProgressDialog progressDialog;
	final Fragment_trade fragment;

	TradeRecordTask(Fragment_trade fragment) {
		super();
		this.fragment = fragment;
	}

	protected String requestTradeRecord(Integer... params) {
		String result = null;
		String requestUrl = AppContext.getString(this.fragment.getActivity(), R.string.get_trade_record_action);
		try {
			HashMap requestParams = new HashMap();
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", this.fragment.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			// Always asks for page 1 with a page size of 5, both sent as strings.
			requestParams.put("pageNo", "1");
			requestParams.put("pageSize", "5");
			result = HttpUtil.httpGet(requestUrl, requestParams, 90000);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The dialog is dismissed only if it is still showing. A null or blank reply shows nothing. A
	 * JSONException, including one from a missing "em" read before "ec" is checked, is only
	 * printed, with no toast.
	 */
	protected void handleTradeRecordResult(String result) {
		if(this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}

		if(result != null && (!"".equals(result.trim()))) {
			try {
				JSONObject json = new JSONObject(result);
				String ec = json.getString("ec");
				String em = json.getString("em");
				if(ec.equals("0")) {
					JSONObject cd = json.getJSONObject("cd");
					this.fragment.tradeRecord = DirectBankResponseParser.parseTradeRecord(cd);
					this.fragment.refreshList();
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), ec, em);
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestTradeRecord((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleTradeRecordResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog text comes from R.string.loading, and a new dialog is built on every
		// execution.
		this.progressDialog = Utils.createProgressDialog(this.fragment.getActivity(), null, this.fragment.getResources().getString(R.string.loading), true);
		this.progressDialog.show();
		super.onPreExecute();
	}
}
