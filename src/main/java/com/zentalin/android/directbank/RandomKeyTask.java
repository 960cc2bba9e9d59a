/*
 * Fetches a random value from the server, sending an empty parameter map, and stores it in
 * activity.random. CloseAccountTask later uses that value to protect the trade password and sends
 * it with the closing request.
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
 * 随机密钥获取任务
 */
class RandomKeyTask extends AsyncTask<Integer, Void, String> {
	final Activity_close_account activity;

	RandomKeyTask(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestRandomKey(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleRandomKey(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String requestRandomKey(Integer... params) {
		// The URL comes from the random_sj string resource.
		String url = AppContext.getString(activity, R.string.random_sj);
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			String str = HttpUtil.httpGet(url, map, 90000);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleRandomKey(String result) {
		// On a null, blank or non-zero response, or a JSON error, random keeps its previous value
		// and nothing is shown to the user.
		if (result != null && !"".equals(result.trim())) {
			try {
				JSONObject json = new JSONObject(result);
				String ec = json.getString("ec");
				if (ec.equals("0")) {
					JSONObject cd = json.getJSONObject("cd");
					activity.random = cd.getString("random");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
