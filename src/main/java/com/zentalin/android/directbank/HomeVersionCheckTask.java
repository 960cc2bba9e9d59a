/*
 * Sends a GET with version=ANDROID off the UI thread. On ec 0 it compares the installed version
 * name with the returned versionNum through activity.isVersionLower. Only when that returns true
 * does it pass flag and versionNum to checkVersionUpdate and show msgReadFlag and versionImage. An
 * equal or higher version changes nothing, and the markers are never hidden here.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the latest Android version and, when the installed one is lower, starts the
 * update check and shows the markers.
 */
class HomeVersionCheckTask extends AsyncTask<Integer, Void, String> {
	final HomenewActivity activity;

	HomeVersionCheckTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl =  AppContext.getString(activity, R.string.check_bank_version);
		String requestResult = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();

			requestParams.put("version", "ANDROID");
			// A failed request returns null, and onPostExecute then does nothing.
			requestResult = HttpUtil.httpGet(requestUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestResult;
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
				// em is required even on success, so a reply without it throws JSONException and
				// the check is skipped.
				String errorMsg = jo.getString("em");
				// Any "ec" other than "0" is ignored without a message.
				if("0".equals(errorCode)) {
					JSONObject cd = jo.getJSONObject("cd");
					String versionNum = cd.getString("versionNum");
					// flag is only passed through here; checkVersionUpdate decides what it means.
					String flag = cd.getString("flag");
					//老版本检查更新
					if(activity.isVersionLower(HomenewActivity.getVersionName(activity.getApplicationContext()), versionNum)) {
						activity.checkVersionUpdate(flag, versionNum);
						activity.msgReadFlag.setVisibility(View.VISIBLE);
						activity.versionImage.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				// A reply missing cd, versionNum or flag also ends here, with no message.
				e.printStackTrace();
			}
		}
	}
}
