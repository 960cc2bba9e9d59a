/*
 * Loads the first page of history income, up to 30 records for AppConfig.merchantCode, and fills
 * IncomeDetailActivity with it. doInBackground sends the request with either the session values or
 * the fixed customer values. For a reply with ec 0, onPostExecute parses cd through
 * DirectBankResponseParser and writes the total, week and month amounts into their views. It then
 * appends the parsed list to activity.incomes and calls refreshList. ZXYHEC1000000036 only shows
 * incomeListText.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询历史收益
 *
 */
class IncomeHistoryTask  extends AsyncTask<Integer, Void, String>{
	final IncomeDetailActivity activity;
	IncomeHistoryTask(IncomeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl =  AppContext.getString(activity, R.string.history_income_action);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("fundNo", AppConfig.merchantCode);
			// pageNo and pageSize are fixed values, so only the first page of 30 is requested.
			requestParams.put("pageNo", "1");
			requestParams.put("pageSize", "30");
			// With autoRefresh set, the session's customer id and app key are sent; otherwise the
			// fixed AppConfig values go under the same keys.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			result = HttpUtil.httpGet(requestUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {

		// A null or blank response shows the load-failed toast.
		if(result != null && !"".equals(result.trim())) {
			final JSONObject jo;
			try {
				jo = new JSONObject(result);
				final String errorCode = jo.getString("ec");
				final String errorMessage = jo.getString("em");
				if(errorCode.equals("0")){
					final JSONObject jso2 = jo.getJSONObject("cd");
					activity.historyIncome = DirectBankResponseParser.parseHistoryIncome(jso2);
					String incomeAllStr = jso2.getString("totalIncome");
					// Only the total gets a ¥ prefix, so 12.50 is shown as ¥12.50. The week and
					// month values are shown as received.
					activity.incomeAll.setText("¥" + incomeAllStr);
					String incomeWeekStr = jso2.getString("weekIncome");
					// Any week value that contains the text null is shown as 0.00. monthIncome
					// gets no such check.
					if(incomeWeekStr.contains("null")){
						activity.incomeWeek.setText("0.00");
					}else{
						activity.incomeWeek.setText(incomeWeekStr);
					}
					String incomeMonthStr = jso2.getString("monthIncome");
					activity.incomeMonth.setText(incomeMonthStr);
					jso2.getJSONArray("icollYieldDetails").length();
					// An empty parsed list shows incomeListText, and a non-empty one hides it.
					if(activity.historyIncome.getHistoryIncomeList().size() == 0){
						activity.incomeListText.setVisibility(View.VISIBLE);
					}else{
						activity.incomeListText.setVisibility(View.GONE);
					}
					// addAll appends without clearing incomes first, so each run adds its entries
					// after any that are already there.
					activity.incomes.addAll(activity.historyIncome.getHistoryIncomeList());
					// 显示历史收益
					activity.refreshList();

				}else if(errorCode.equals("ZXYHEC1000000036")){
					// This code only reveals incomeListText and leaves the amounts and list as
					// they were. Any other non-zero code does nothing.
					activity.incomeListText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Utils.showLoadFailedToast(activity);
		}
	}
}
