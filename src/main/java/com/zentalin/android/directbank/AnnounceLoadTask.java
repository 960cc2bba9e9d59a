/*
 * Reloads the announcement list for Fragment_announce. The list is emptied on the UI thread and a
 * GET runs in the background. On an "ec" of "0", the "cd" object is parsed into the fragment's
 * announce field and refreshList redraws it; any other code shows the server's "em" message.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import org.json.JSONException;

/**
 * 加载公告列表任务
 *
 */
class AnnounceLoadTask extends AsyncTask<Integer, Void, String> {
	
	final Fragment_announce fragment;

	AnnounceLoadTask(Fragment_announce fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		// The list is cleared before the request starts, so a failed, empty or error response
		// leaves it empty rather than stale.
		fragment.announceList.clear();
	}


	@Override
	protected String doInBackground(Integer... params) {
		return fetchAnnounces(params);
	}

	
	protected String fetchAnnounces(Integer... params) {
	
		String result = null;
		
		try {
			// Uses the fragment's queryUrl and queryParams as they are when the task runs.
			result = HttpUtil.httpGet(fragment.queryUrl, fragment.queryParams, 90000);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		showAnnounces(result);
	}
	
	protected void showAnnounces(String result) {
		
		// A network error makes fetchAnnounces return null; null or blank text ends here without
		// any message.
		if (result == null)
			return;
		if ("".equals(result.trim()))
			return;				
		
		try {
			org.json.JSONObject json = new org.json.JSONObject(result);
			String ec = json.getString("ec");
			if(ec.equals("0")) {
				new org.json.JSONObject(result.toString());
				org.json.JSONObject cd = json.getJSONObject("cd");
				fragment.announce = DirectBankResponseParser.parseAnnounce(cd);
				fragment.refreshList();
			}else{
				String em = json.getString("em");
				Utils.showServerMessage(fragment.getActivity(),ec,em);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}

	}
}
