/*
 * Runs after login. It shows or reuses the loading dialog and queries the status with
 * AppConfig.pendingValue and tempText, then on the UI thread routes through CheckStatusCallback or
 * reports the error. Unlike the home-screen status query, credentials here always come from
 * AppConfig and never from the app session. A non-zero ec goes to Utils.showServerMessage.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the account status after login and stores it in AppConfig.selectedId. It then hands
 * routing to CheckStatusCallback.
 */
class LoginStatusTask extends AsyncTask<Integer, Integer, String> {
	
	final LoginActivity activity;

	LoginStatusTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
		return requestStatus(params);
	}

	protected void onPostExecute(String result) {
		handleStatusResponse(result);
	}
	
	/**
	 * After LoginTask succeeds, its dialog is still set and is reused here.
	 */
	protected void onPreExecute()
    {
        super.onPreExecute();
        if (activity.loadingDialog == null)
        {
        	activity.loadingDialog = LoadingDialog.create(activity);
        	activity.loadingDialog.setMessage("\u7528\u7ef3\u547d\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d......");
        }
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

	protected String requestStatus(Integer[] params) {
		String actionUrl = com.zentalin.android.directbank.common.AppContext.getString(activity,
				R.string.check_statue);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap();
			// pendingValue and tempText must already hold the logged-in values; nothing here
			// checks them.
			requestParams.put("customerId",
					com.zentalin.android.directbank.common.AppConfig.pendingValue);
			requestParams
					.put(com.zentalin.android.directbank.common.AppConfig.appKeyValue,
							com.zentalin.android.directbank.common.AppConfig.tempText);
			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleStatusResponse(String result) {
		// The dialog is closed before routing, so the tixian path runs BalanceQueryTask with no
		// dialog shown.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		// Only null is skipped, with the load-failed toast. A blank string reaches the JSON parser
		// and ends in JSONException.
		if (result == null) {
			Utils.showLoadFailedToast(activity);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String ec = jsonObject.getString("ec");
				// em is read before ec is checked, so a success reply without em throws, routing
				// never happens and no message appears.
				String em = jsonObject.getString("em");
				if ("0".equals(ec)) {
					JSONObject cd = jsonObject.getJSONObject("cd");
					com.zentalin.android.directbank.common.AppConfig.selectedId = cd.getString("status");

					// selectedId is written before the callback is built, so CheckStatusCallback
					// sees the new status. The callback receives this task rather than the
					// activity.
					Utils.onClickView_(activity, new CheckStatusCallback(this));
				} else {
					Utils.showServerMessage(activity, ec, em);
				}
			} catch (JSONException e) {
				// Parse errors are only printed; the dialog is already dismissed, so the user gets
				// no feedback.
				e.printStackTrace();
			}
		}
	}
}
