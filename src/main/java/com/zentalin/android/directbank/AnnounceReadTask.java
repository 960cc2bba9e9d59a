/*
 * Tells the server that one announcement was read, with its ad id as the first execute argument.
 * The request carries the customer id and app key from the fragment's app when
 * AppConfig.autoRefresh is set, and fixed AppConfig values otherwise, plus the ad id. The response
 * is only checked for errors, whose "em" text is shown.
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

class AnnounceReadTask extends AsyncTask<String, Void, String> {
	
	final Fragment_announce fragment;
	
	AnnounceReadTask(Fragment_announce fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		return queryAnnounceRead(params);
	}
	
	protected String queryAnnounceRead(String... params) {
		
		String result = null;
		// The URL comes from a string resource and is looked up before the try, so the catch below
		// does not cover this lookup.
		String url = AppContext.getString(fragment.getActivity(),
				R.string.getback_query);

		try {
			Map<String, Object> querys = new HashMap<String, Object>();
  	   		if(AppConfig.autoRefresh) {
  	   			querys.put("customerId", fragment.app.getCustomerId());
  	   			querys.put(AppConfig.appKeyValue, fragment.app.getAppKey());
  	   		}else{
  	   			querys.put("customerId", AppConfig.pendingValue);
  	   			querys.put(AppConfig.appKeyValue, AppConfig.tempText);
  	   		}
			String id  = params[0];
			querys.put("adId", id);
			result = HttpUtil.httpGet(url, querys, 90000);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleAnnounceReadResult(result);
	}
	
	protected void handleAnnounceReadResult(String result) {
		if(result == null)
			return;
		if ("".equals(result.trim()))
			return;
		
		try {
			org.json.JSONObject obj = new org.json.JSONObject(result);
			String ec = obj.getString("ec");
			// A success code needs no UI work, because the click handler opens the item whatever
			// this result is.
			if (!ec.equals("0")) {
				String em = obj.getString("em");
				Utils.showServerMessage(fragment.getActivity(),ec,em);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
