/*
 * Queries the account-opening audit result for HomenewActivity. doInBackground sends the customer
 * id, app key and channel to the query_check_result address. onPostExecute copies the audit fields
 * of a reply with ec 0 into the activity and calls its updateAuditStatus. A null reply, or any
 * other ec, leaves the activity unchanged.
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
 * 开户审核状态查询（开户结果查询接口）
 *
 */
class AuditStatusTask extends AsyncTask<Integer, Void, String>{
	final HomenewActivity activity;
	AuditStatusTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl =  AppContext.getString(activity, R.string.query_check_result);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			// With autoRefresh set, the session's own customer id and app key are used; otherwise
			// the fixed AppConfig values are sent under the same keys.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			requestParams.put("channelNo", "ANDROID");
			// The timeout is 90000 ms. Any exception leaves result null, and onPostExecute then
			// skips everything.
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
				JSONObject json = new JSONObject(result);
				String errorCode = json.getString("ec");
				String errorMsg = json.getString("em");
				if("0".equals(errorCode)){
					// cd must hold auditStatus, auditMessage and versionNo. If versionNo is
					// missing, for example, auditResult and failMessage are already set when
					// getString throws, and updateAuditStatus is not called.
					JSONObject cd = json.getJSONObject("cd");
					// auditStatus goes into auditResult and versionNo into auditVersionNo;
					// updateAuditStatus receives these two in that order.
					activity.auditResult = cd.getString("auditStatus");
					activity.failMessage = cd.getString("auditMessage");
					activity.auditVersionNo = cd.getString("versionNo");
					// string保存记录
					activity.auditStatus = activity.auditResult;
					activity.updateAuditStatus(activity.auditResult, activity.auditVersionNo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
