/*
 * Logs out off the UI thread. On a success code it clears login state in the static AppConfig
 * fields and the user_name preferences, finishes every collected activity and restarts
 * HomenewActivity. The token comes from the app session when AppConfig.autoRefresh is set, and
 * from AppConfig.tempText otherwise. A null reply or unreadable JSON changes nothing, so the user
 * stays logged in.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销
 *
 */
class HomeLogoutTask extends AsyncTask<Integer, Void, String>{
	final HomenewActivity activity;
	HomeLogoutTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl =  AppContext.getString(activity, R.string.log_out_action);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			if(AppConfig.autoRefresh) {
				// Only the token is sent; the logout request carries no customer id.
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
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
		if(result != null) {
			try {
				JSONObject jo2 = new JSONObject(result);
				// A reply without ec throws JSONException and is only printed.
				String errorCode2 = jo2.getString("ec");
				// Logout finishes only on "ZXYHEC0001" or "EBOB1001"; "ZXYHEC1000000036" is
				// ignored, and every other code shows the server message.
				if("ZXYHEC0001".equals(errorCode2) || "EBOB1001".equals(errorCode2)){
					// Login state in AppConfig is cleared before the stored values and screens are
					// reset.
					AppConfig.selectedId = "-1";
					AppConfig.pendingValue = "";
					AppConfig.hasLoggedIn = false;
					SharedPreferences mySharedPreferences = activity.getSharedPreferences(
							"user_name", Context.MODE_PRIVATE);
					// Each edit is committed on its own, so both values are written synchronously,
					// one after the other.
					mySharedPreferences.edit().putString("appPic", CryptoUtil.encrypt(null)).commit();
					// customerId is blanked, matching the empty AppConfig.pendingValue set above.
					mySharedPreferences.edit().putString("customerId", "").commit();
					// All collected activities are finished, then a fresh HomenewActivity is
					// started and this one finishes.
					ActivityCollector.getInstance().finishAll();
					activity.startActivity(new Intent(activity, HomenewActivity.class));
					// hasLoggedIn is set false a second time, and showDetail is set true after the
					// new HomenewActivity has been requested.
					AppConfig.hasLoggedIn = false;
					AppConfig.showDetail = true;
					activity.finish();
				}else if("ZXYHEC1000000036".equals(errorCode2)){

				}else {
					// em is read only on this path, so a success reply does not need to carry it.
					Utils.showServerMessage(activity, errorCode2, jo2.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
