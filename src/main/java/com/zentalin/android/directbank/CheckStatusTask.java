/*
 * Fetches the customer's status on a worker thread and stores it in the shared static
 * AppConfig.selectedId on the UI thread. checkStatus builds the request from the same
 * autoRefresh-dependent credentials as the other tasks and returns the reply or null, and
 * applyStatus parses it. The Integer arguments are never read.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CheckStatusTask extends AsyncTask<Integer, Void, String> {

	final Activity_get_bankcard activity;

	CheckStatusTask(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	protected String checkStatus(Integer... arg0) {
		String targetUrl = AppContext.getString(activity, R.string.check_statue);
		String response = null;
		try {
			Map<String, Object> postParam = new HashMap<String, Object>();
			if (AppConfig.autoRefresh) {
				postParam.put("customerId", activity.app.getCustomerId());
				postParam.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				postParam.put("customerId", AppConfig.pendingValue);
				postParam.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}
			// Network and other failures are caught here and leave response null, so applyStatus
			// returns without any message.
			response = HttpUtil.httpGet(targetUrl, postParam, 90000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected void applyStatus(String responseJson) {
		if (responseJson == null) {
			return;
		}
		try {
			JSONObject responseMessage = new JSONObject(responseJson);
			String errorCode = responseMessage.getString("ec");
			if ("0".equals(errorCode)) {
				JSONObject content = responseMessage.getJSONObject("cd");
				// This writes shared static state only once onPostExecute runs, so anything that
				// reads selectedId earlier still sees the old value.
				AppConfig.selectedId = content.getString("status");
			} else {
				String dialogMessageText = responseMessage.getString("em");
				// On any nonzero ec the server's em text is shown and selectedId is left
				// unchanged.
				Utils.showServerMessage(activity, errorCode, dialogMessageText);
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return;
		}
	}

	@Override
	protected String doInBackground(Integer... arg0) {
		return checkStatus(arg0);
	}

	@Override
	protected void onPostExecute(String response) {
		applyStatus(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
