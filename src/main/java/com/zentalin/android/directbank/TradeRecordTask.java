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

/**
 * Loads the first page of trade records and hands it to the fragment's list.
 */
class TradeRecordTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final Fragment_trade fragment;

	TradeRecordTask(Fragment_trade arg1) {
		super();
		this.fragment = arg1;
	}

	/**
	 * Always asks for page 1 with five entries. Returns null if the request throws.
	 */
	protected String requestTradeRecord(Integer... arg9) {
		String v3 = null;
		String v4 = AppContext.getString(this.fragment.getActivity(), R.string.get_trade_record_action);
		try {
			HashMap v2 = new HashMap();
			if(AppConfig.autoRefresh) {
				v2.put("customerId", this.fragment.app.getCustomerId());
				v2.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				v2.put("customerId", AppConfig.pendingValue);
				v2.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			v2.put("pageNo", "1");
			v2.put("pageSize", "5");
			v3 = HttpUtil.httpGet(v4, v2, 90000);
		} catch(Exception v0) {
			v0.printStackTrace();
		}

		return v3;
	}

	/**
	 * The dialog is closed first, so it goes away whether the response is null, an error or
	 * unparsable.
	 */
	protected void handleTradeRecordResult(String arg8) {
		if(this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}

		if(arg8 != null && (!"".equals(arg8.trim()))) {
			try {
				JSONObject v5 = new JSONObject(arg8);
				String v6 = v5.getString("ec");
				String v7 = v5.getString("em");
				if(v6.equals("0")) {
					JSONObject v3 = v5.getJSONObject("cd");
					// tradeRecord must be set before refreshList, which redraws from it.
					this.fragment.tradeRecord = DirectBankResponseParser.parseTradeRecord(v3);
					this.fragment.clearRows();
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), v6, v7);
				}
			} catch(JSONException v2) {
				v2.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg2) {
		return this.requestTradeRecord(((Integer[])arg2));
	}

	@Override
	protected void onPostExecute(Object arg2) {
		this.handleTradeRecordResult(((String)arg2));
	}

	@Override
	protected void onPreExecute() {
		// The dialog is kept in this task so the handler closes the same one it opened.
		this.progressDialog = Utils.createProgressDialog(this.fragment.getActivity(), null, this.fragment.getResources().getString(R.string.loading), true);
		this.progressDialog.show();
		super.onPreExecute();
	}
}
