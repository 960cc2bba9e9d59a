package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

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
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getToken());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			// channelNo is sent in addition to the customer id and token.
			requestParams.put("channelNo", "ANDROID");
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
				org.json.b jso2 = new org.json.b(result);
				String errorCode2 = jso2.h("ec");
				String errorMsg2 = jso2.h("em");
				// Only an "ec" of "0" updates the activity; other codes keep the previous audit
				// state and show no message.
				if("0".equals(errorCode2)){
					org.json.b cd = jso2.f("cd");
					// auditStatus goes into versionInfo and versionNo into serverStatus;
					// updateAuditStatus receives these two in that order.
					activity.versionInfo = cd.h("auditStatus");
					activity.failMessage = cd.h("auditMessage");
					activity.serverStatus = cd.h("versionNo");
					// string保存记录
					activity.auditStatus = activity.versionInfo;
					activity.updateAuditStatus(activity.versionInfo, activity.serverStatus);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
