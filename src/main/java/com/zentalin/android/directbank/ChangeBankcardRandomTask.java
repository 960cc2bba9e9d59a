/*
 * An AsyncTask that gets the server random for the change-card screen. The HTTP GET with no
 * parameters runs off the main thread, and the parse in onPostExecute writes passKey on the main
 * thread.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a value from random_sj and stores it in activity.passKey.
 */
class ChangeBankcardRandomTask extends AsyncTask<Integer, Integer, Object> {
	final Activity_change_bankcard activity;

	ChangeBankcardRandomTask(Activity_change_bankcard owner) {
		this.activity = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The return type narrows Object to String, so doInBackground only ever returns a String or
	 * null.
	 */
	@Override
	protected String doInBackground(Integer... params) {
		return requestRandomCode(params);
	}

	protected String requestRandomCode(Integer... params) {

		String url = AppContext.getString(activity, R.string.random_sj);
		String respCode = null;
		try {
			Map<String, Object> param = new HashMap<String, Object>();

			// A failed request is printed and leaves respCode null, which handleRandomCode
			// ignores.
			respCode = HttpUtil.httpGet(url, param, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respCode;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground only returns a String or null.
		handleRandomCode((String) result);
	}

	protected void handleRandomCode(String respCode) {
		// A null or blank response, a non-"0" ec, or bad JSON leaves passKey unchanged. Code
		// that reads it must allow for it still being unset.
		if (respCode != null && !"".equals(respCode.trim())) {
			try {
				JSONObject jsonObject = new JSONObject(respCode);
				if (jsonObject.getString("ec").equals("0")) {
					JSONObject object = jsonObject.getJSONObject("cd");

					activity.passKey = object.getString("random");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
