/*
 * Off the UI thread it sends a GET with the APP channel and either session or AppConfig
 * credentials. On the UI thread it parses the reply into activity.announce and sets msgReadFlag
 * and newsPointImage. The markers reflect both server announcements and the news stored in
 * activity.dbHelper, so either source alone keeps them visible. Error code ZXYHEC1000000036 is
 * dropped silently, and any other error goes to Utils.showServerMessage.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.model.AnnounceData;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches announcements for the home screen and shows the unread markers when any announcement or
 * stored message is unread.
 */
public class HomeAnnounceQueryTask extends AsyncTask<Integer, Void, String>{
	final HomenewActivity activity;
	public HomeAnnounceQueryTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String requestUrl = AppContext.getString(activity, R.string.query_announce_action);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			// achannel is always APP, whichever credentials are used.
			requestParams.put("achannel", "APP");
			// With autoRefresh on, customer id and token come from the app session; otherwise the
			// AppConfig values are sent instead.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", activity.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			// Any exception leaves result null, and onPostExecute then skips it.
			result = HttpUtil.httpGet(requestUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		// A null or blank response changes nothing, so the markers keep their previous state.
		if(result != null && !"".equals(result.trim())) {
			try {
				JSONObject json = new JSONObject(result);
				String errorCode = json.getString("ec");
				// em is read before ec is checked, so a success reply without em throws
				// JSONException and is dropped.
				String errorMsg = json.getString("em");

				if(errorCode.equals("0")){
					final JSONObject cd = json.getJSONObject("cd");
					// The parsed result replaces any earlier activity.announce, even when its list
					// is empty.
					activity.announce = DirectBankResponseParser.parseAnnounce(cd);
					// 未读消息
					int unreadCount = 0;
					// An announcement with status "0" counts as unread.
					for(int i = 0; i < activity.announce.getAnnList().size(); i++){
						if("0".equals(((AnnounceData) activity.announce.getAnnList().get(i)).getStatus())){
							// Whatever is set here is settled by the branch below. For example,
							// statuses 0, 1, 0 give unreadCount 2 and leave both markers visible.
							activity.msgReadFlag.setVisibility(View.VISIBLE);
							unreadCount = unreadCount + 1;
						}
					}

					// The markers are hidden only when no announcement is unread and the dbHelper
					// query for "否" returns nothing.
					if(unreadCount > 0 || activity.dbHelper.getNewsByReadState("否").size() > 0) {
						activity.msgReadFlag.setVisibility(View.VISIBLE);
						activity.newsPointImage.setVisibility(View.VISIBLE);
					}else{
						activity.msgReadFlag.setVisibility(View.GONE);
						activity.newsPointImage.setVisibility(View.GONE);
					}
				}else if(errorCode.equals("ZXYHEC1000000036")){

				}else {
					Utils.showServerMessage(activity, errorCode, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
