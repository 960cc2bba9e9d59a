/*
 * Queries the account status for the home screen off the UI thread and stores the returned status
 * in the static AppConfig.selectedId, which other code can read. Credentials come from the app
 * session when AppConfig.autoRefresh is set, and from AppConfig.pendingValue and tempText
 * otherwise. The user is shown nothing on any outcome.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号状态查询
 */
class HomeAccountStatusTask extends AsyncTask<Integer, Void, String>{
	/**
	 * The screen whose app session supplies credentials; it is also the Context used for the URL
	 * lookup.
	 */
	final HomenewActivity activity;
	HomeAccountStatusTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl =  AppContext.getString(activity, R.string.check_statue);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			// Errors leave result null, and onPostExecute then keeps AppConfig.selectedId
			// unchanged.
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
		if(result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				String errorCode = jo.getString("ec");
				// Only an "ec" of "0" writes the status into the static AppConfig.selectedId;
				// other codes are ignored without a message.
				if("0".equals(errorCode)){
					JSONObject cd = jo.getJSONObject("cd");
					AppConfig.selectedId = cd.getString("status");
				}
			} catch (JSONException e) {
				// A reply missing ec, cd or status lands here and also leaves selectedId
				// unchanged.
				e.printStackTrace();
			}
		}
	}
}
