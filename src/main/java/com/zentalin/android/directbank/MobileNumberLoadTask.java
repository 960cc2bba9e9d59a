/*
 * Loads the customer's current mobile number for Fragment_changephone_left. The GET to the
 * fragment's mobileNumberUrl carries the customer id and app key, taken from the fragment's app
 * when AppConfig.autoRefresh is set and from fixed AppConfig values otherwise. On "ec" "0" the
 * number is stored in oldPhoneNumber, which SmsSendRunnable later sends as the user name, and a
 * masked copy is shown.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 加载变更手机号码
 * 
 */
class MobileNumberLoadTask extends AsyncTask<Integer, Void, String> {

	final Fragment_changephone_left fragment;
	
	MobileNumberLoadTask(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return loadMobileNumber(params);
	}
	
	protected String loadMobileNumber(Integer... params) {
		String result = null;

		try {
			Map<String, Object> querys = new HashMap<String, Object>();
			
			if(AppConfig.autoRefresh) {
				querys.put("customerId", fragment.app.getCustomerId());
				querys.put(AppConfig.appKeyValue, fragment.app.getAppKey());
			}else{
				querys.put("customerId", AppConfig.pendingValue);
				querys.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			result = HttpUtil.httpGet(fragment.mobileNumberUrl, querys, 90000);
		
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
		showMobileNumber(result);
	}
	protected void showMobileNumber(String result) {

		if(result == null)
			return;
		if("".equals(result.trim()))
			return;

		try {
			org.json.JSONObject json = new org.json.JSONObject(result);

			String ec = json.getString("ec");
			if(ec.equals("0")) {

				new org.json.JSONObject(result.toString());
				org.json.JSONObject cd = json.getJSONObject("cd");

				// The number is stored unmasked before the checks below, so even an empty or
				// "null" value replaces the previous one.
				fragment.oldPhoneNumber = cd.getString("mobileNo");
				
				// The JSON text "null" is treated like an empty number and leaves the label blank
				// rather than masking the word.
				if(cd.getString("mobileNo").equals("") || cd.getString("mobileNo").equals("null") || cd.getString("mobileNo") == null){
					fragment.phoneLabel.setText("");
				}else{
					fragment.phoneLabel.setText(Utils.maskPhoneNumber(fragment.oldPhoneNumber));
				}
							
			}else{
				// Error responses leave oldPhoneNumber unchanged.
				String em = json.getString("em");
				Utils.showServerMessage(fragment.getActivity(),ec,em);
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
