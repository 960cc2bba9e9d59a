/*
 * Loads one page of rate details for the fund in AppConfig.merchantCode and hands it to the
 * earnings screen. doInBackground sends its first argument as the page number, with a fixed page
 * size of 30. onPostExecute parses the JSON, stores the parsed result in activity.rateDetail,
 * refreshes the view and advances activity.page. Whenever listView exists, it is told first that
 * the refresh is complete, even for a null or blank reply.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

class RateDetailTask extends AsyncTask<Integer, Void, String> {

	final Activity_earning_scafe activity;

	RateDetailTask(Activity_earning_scafe activity) {
		this.activity = activity;
	}

	protected String fetchRateDetail(Integer... arg0) {
		String targetUrl = AppContext.getString(activity, R.string.rate_detail_action);
		String response = null;
		try {
			Map<String, Object> postParam = new HashMap<String, Object>();
			postParam.put("fundNo", AppConfig.merchantCode);
			// The page number is sent as text, so execute(2) sends pageNo "2".
			postParam.put("pageNo", "" + arg0[0]);
			postParam.put("pageSize", "30");
			response = HttpUtil.httpGet(targetUrl, postParam, 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected void applyRateDetail(String responseJson) {
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		if (responseJson != null && !"".equals(responseJson.trim())) {
			try {
				JSONObject responseMessage = new JSONObject(responseJson);
				String errorCode = responseMessage.getString("ec");
				if (errorCode.equals("0")) {
					JSONObject content = responseMessage.getJSONObject("cd");
					JSONArray listArray = content.getJSONArray("products");
					activity.rateDetail = DirectBankResponseParser.parseRateDetail(content);
					// An empty products array means there are no more rows, but the view is still
					// updated and page still advances.
					if (listArray.length() == 0) {
						Toast.makeText(activity.getApplicationContext(), "已经一站到底啦", Toast.LENGTH_LONG).show();
						activity.listView.onRefreshComplete();
					}
					activity.updateRateView();
					if (activity.page > 1) {
						activity.listView.onRefreshComplete();
					}
					activity.page = activity.page + 1;
				} else if ("ZXYHEC1000000036".equals(errorCode)) {
					Toast.makeText(activity.getApplicationContext(), "已经一站到底啦", Toast.LENGTH_LONG).show();
				}
				return;
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
				// A malformed reply shows the load-failed toast, while a null or blank reply shows
				// nothing at all.
				Utils.showLoadFailedToast(activity);
				return;
			}
		}
	}

	@Override
	protected String doInBackground(Integer... arg0) {
		return fetchRateDetail(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyRateDetail(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
