/*
 * Loads yesterday's income for Fragment_Home1 off the UI thread, sending AppConfig.merchantCode as
 * fundNo, and shows the result in income1 and income2. The amount shown is cached under zyshouyi
 * in the user_name preferences for later null replies. On success it also stores productStatus in
 * the static AppConfig and disables the recharge button when that value is 0.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HomeYesterdayIncomeTask extends AsyncTask<Integer, Void, String> {

	/**
	 * Supplies the context, the app session and the views that get updated. getActivity is called
	 * in both phases, so the fragment must still be attached when the reply arrives.
	 */
	final Fragment_Home1 home;

	HomeYesterdayIncomeTask(Fragment_Home1 home) {
		this.home = home;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return loadYesterdayIncome(params);
	}

	/**
	 * Credentials come from the app when AppConfig.autoRefresh is set, otherwise from
	 * AppConfig.pendingValue and AppConfig.tempText. Failures return null.
	 */
	protected String loadYesterdayIncome(Integer... params) {
		String result = null;

		String url = AppContext.getString(home.getActivity(),
				R.string.yesterday_income_action);
		try {

			Map<String, Object> querys1 = new HashMap<String, Object>();
			querys1.put("fundNo", AppConfig.merchantCode);
			if (AppConfig.autoRefresh) {
				querys1.put("customerId", home.app.getCustomerId());
				querys1.put(AppConfig.appKeyValue, home.app.getAppKey());
			} else {
				querys1.put("customerId", AppConfig.pendingValue);
				querys1.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			result = HttpUtil.httpGet(url, querys1, 90000);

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
	showYesterdayIncome(result);
	}
	
protected void showYesterdayIncome(String result){
		
		// With no reply, shows the cached "zyshouyi" value, or "0.00" if none was stored.
		if(result == null){
			SharedPreferences prefs = home.getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
			home.income1.setText("昨日收益(元)");
			home.income2.setText(prefs.getString("zyshouyi", "0.00"));
		}else{
			try {
				JSONObject obj = new JSONObject(result);
				String ec = obj.getString("ec");
				String em = obj.getString("em");
				if("0".equals(ec)){
					JSONObject cd = obj.getJSONObject("cd");
					home.income1.setText("昨日收益(元)");
					// An empty yesProfit shows 0.00, and a missing key throws JSONException before
					// anything is cached.
					if(cd.getString("yesProfit").equals("") || cd.getString("yesProfit") == null){
						home.income2.setText("0.00");
					}else{
						home.income2.setText(cd.getString("yesProfit"));
					}
					// Caches the text actually shown, so "0.00" is stored when yesProfit is empty.
					home.getActivity().getSharedPreferences("user_name",
							Context.MODE_PRIVATE).edit().putString("zyshouyi", home.income2.getText().toString()).commit();
					// productStatus is required; a reply without it throws after the income has
					// already been shown and cached.
					AppConfig.productStatus = cd.getString("productStatus");
					// Only 0 disables recharge. Other values leave the button as it was, and
					// nothing here enables it again.
					if(AppConfig.productStatus.equals("0")){
						home.bt_recharge.setClickable(false);
						home.bt_recharge.setBackgroundResource(R.drawable.btn_bg_no);
					}
				} else {
					// A non-zero ec shows "0.00" without reporting the error.
					home.income1.setText("昨日收益(元)");
					// The cache is not written on this path, so a later null reply still shows the
					// last successful amount.
					home.income2.setText("0.00");
				}
			} catch (JSONException e) {
				// A malformed reply leaves both views as they were.
				e.printStackTrace();
			}
		}
		
	}
}
