/*
 * Fetches a random value from the server for the trade-password change screen and stores it in the
 * activity's passKey. doInBackground sends a GET with no parameters to the random_sj resource URL.
 * onPostExecute passes the raw reply to handleRandomResponse, which reads cd.random when ec is
 * "0".
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//异步从服务器获取随机数
class ChangeTradePwdRandomTask extends AsyncTask<Integer, Void, String>{
	/**
	 * The fetched value is written to passKey on this activity.
	 */
	final Activity_change_tradepassword activity;
	ChangeTradePwdRandomTask(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	protected String doInBackground(Integer... params) {
		String strUrl=AppContext.getString(activity, R.string.random_sj);
		try{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// The map is empty, so no customer or key parameters are sent.
			return HttpUtil.httpGet(strUrl, paramsMap,90000);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Any failure yields null, which handleRandomResponse ignores.
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(String result) {
		handleRandomResponse(result);
	}
	/**
	 * passKey changes only when ec is "0". After a null, blank, failed or malformed response it
	 * keeps its earlier value, and the password submit reuses that value.
	 */
	private void handleRandomResponse(String result){
		if(result==null || "".equals(result.trim())){
			return;
		}
		try{
			JSONObject jsonObject=new JSONObject(result);
			String ec=jsonObject.getString("ec");
			if(ec.equals("0")){
				JSONObject cdObject=jsonObject.getJSONObject("cd");
				activity.passKey=cdObject.getString("random");
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
