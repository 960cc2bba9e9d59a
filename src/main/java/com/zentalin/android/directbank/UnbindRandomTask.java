/*
 * Refreshes activity.passKey for the bank-card screen. fetchRandom calls the random_sj endpoint on
 * the worker thread with no parameters and a 90000 ms timeout. applyRandom, run from onPostExecute
 * on the main thread, stores the "random" value taken from "cd".
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the value that UnbindCardTask passes to getSecureInput and sends as transPwdRandom and
 * randomNum.
 */
class UnbindRandomTask extends AsyncTask<Integer, Void, String> {

	/**
	 * This activity's passKey is the only field the task writes.
	 */
	final Activity_get_bankcard activity;

	UnbindRandomTask(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	protected String fetchRandom(Integer... arg0) {
		String targetUrl = AppContext.getString(activity, R.string.random_sj);
		String response = null;
		try {
			// Any exception, the timeout included, leaves response null.
			response = HttpUtil.httpGet(targetUrl, new HashMap<String, Object>(), 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	/**
	 * passKey changes only when errorCode is "0". A null, blank, failed or unparseable reply
	 * keeps the old value and tells the user nothing.
	 */
	protected void applyRandom(String responseJson) {
		if (responseJson != null && !"".equals(responseJson.trim())) {
			try {
				JSONObject responseMessage = new JSONObject(responseJson);
				String errorCode = responseMessage.getString("ec");
				if (errorCode.equals("0")) {
					// A "0" reply without "cd" or "random" throws here and is only logged.
					JSONObject content = responseMessage.getJSONObject("cd");
					activity.passKey = content.getString("random");
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	protected String doInBackground(Integer... arg0) {
		return fetchRandom(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyRandom(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
