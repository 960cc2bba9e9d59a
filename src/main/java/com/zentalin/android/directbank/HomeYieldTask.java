/*
 * Fetches the product's seven-day annualized yield for the home fragment and shows it as a
 * percentage, and also updates the per-ten-thousand-units profit when no user is logged in.
 * Successful values are cached in the "user_name" preferences, and those cached values are shown
 * instead when the response is missing, blank or unparsable. The response also sets the shared
 * AppConfig.productStatus, and a status of "0" disables the recharge button.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载每日7日年化收益率
 *
 */
class HomeYieldTask extends AsyncTask<Integer, Void, String> {

	final Fragment_Home1 home;
	
	HomeYieldTask(Fragment_Home1 home) {
		this.home = home;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return loadYield(params);
	}
	
	protected String loadYield(Integer... params) {
		String result = null;

		String url = AppContext.getString(home.getActivity(),
				R.string.query_product_action);
		try {
			Map<String, Object> querys = new HashMap<String, Object>();
			
			// The product is identified by AppConfig.merchantCode, sent as "fundNo".
			querys.put("fundNo", AppConfig.merchantCode);
	
			result = HttpUtil.httpGet(url, querys, 90000);
		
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
	showYield(result);
	}
	
protected void showYield(String result){
		
		// Only an exactly empty string takes the cache branch here; whitespace-only text fails in
		// the JSON parser and reaches the catch fallback instead.
		if(result != null && !result.equals("")){
		
			try {
				JSONObject obj = new JSONObject(result);
				String ec = obj.getString("ec");
				String em = obj.getString("em");
				if("0".equals(ec)){
					JSONObject cd = obj.getJSONObject("cd");
					String weekYield = cd.getString("weekYield");
					AppConfig.productStatus = cd.getString("productStatus");
					if(AppConfig.productStatus.equals("0")){
						home.bt_recharge.setClickable(false);
						home.bt_recharge.setBackgroundResource(R.drawable.btn_bg_no);
					}
					// Example: a weekYield of "0.0345678912" rounds half-up to 0.034568, which
					// times 100 formats with four decimals as "3.4568". It is shown beside a
					// separate "%" label.
					BigDecimal rounded = new BigDecimal(weekYield).setScale(6, BigDecimal.ROUND_HALF_UP);
					float yieldRate = rounded.floatValue();
					
					
					DecimalFormat decimalFormat=new DecimalFormat("##0.0000");
					String yieldText=decimalFormat.format(yieldRate*100); 
		
					home.rate1.setText(yieldText);
					home.rate2.setText("%");
					SharedPreferences prefs = home.getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
					// The value is stored under "nhshouyi" so the fallback branches can show the
					// last good value.
					prefs.edit().putString("nhshouyi", yieldText).commit();
					if(!AppConfig.hasLoggedIn){
						home.income1.setText("万份收益(元)");
						String unitProfit = cd.getString("unitProfit");
						home.income2.setText(unitProfit);
						prefs.edit().putString("wfshouyi", unitProfit).commit();
					}
					
				} else {
					Utils.showServerMessage(home.getActivity(), ec, em);
				}
			} catch (JSONException e) {
				// A JSON parse failure or missing field falls back to the cached yield, or to the
				// reload prompt in smaller text when nothing was cached; unlike the branch below,
				// this one keeps the "%" label visible.
				e.printStackTrace();
				SharedPreferences prefs = home.getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
				String name = prefs.getString("nhshouyi", "请重新加载");
				home.rate1.setText(name);
				home.rate2.setText("%");
				if(name.contains("请重新加载")){
			        home.rate1.setTextSize(16f); 
				}
				if(!AppConfig.hasLoggedIn){
					home.income1.setText("万份收益(元)");
					home.income2.setText(prefs.getString("wfshouyi", "0.00"));
				}
			}
		}else{
			SharedPreferences prefs = home.getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
			String name = prefs.getString("nhshouyi", "请重新加载");
			home.rate1.setText(name);
			home.rate2.setText("%");
			if(name.contains("请重新加载")){
		        home.rate1.setTextSize(16f);  
		        // With no cached yield, the "%" label is hidden so the prompt stands alone.
		        home.rate2.setVisibility(View.GONE);
			}
			if(!AppConfig.hasLoggedIn){
				home.income1.setText("万份收益(元)");
				home.income2.setText(prefs.getString("wfshouyi", "0.00"));
			}
		}

	}

	}
