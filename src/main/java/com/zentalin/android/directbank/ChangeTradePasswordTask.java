/*
 * Sends the trade-password change in the background and routes the reply. Three secured password
 * inputs, the SMS code and the shared passKey go into the request. showResult opens the success
 * page on ec "0". On the special code it shows a dialog whose callback stops the SMS countdown.
 * Otherwise it hands ec and em to Utils.showServerMessage.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//提交修改交易密码的异步任务
class ChangeTradePasswordTask extends AsyncTask<Integer, Void, String>{
	final Activity_change_tradepassword activity;
	ChangeTradePasswordTask(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	protected String doInBackground(Integer... params) {
		String strUrl=AppContext.getString(activity, R.string.change_trade_psw);
		try{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// All three passwords are read with activity.passKey, the value ChangeTradePwdRandomTask
			// stores, and the same value fills the three Random fields. It must be fetched before
			// submitting.
			paramsMap.put("oldPassword", Utils.getSecureInput(activity.oldPasswordEdit,activity.passKey));
			paramsMap.put("newPassword", Utils.getSecureInput(activity.newPasswordEdit,activity.passKey));
			paramsMap.put("newPasswordCfm", Utils.getSecureInput(activity.confirmPasswordEdit,activity.passKey));
			paramsMap.put("smsCheck", activity.verifyCodeEdit.getText());
			paramsMap.put("oldPwdRandom", activity.passKey);
			paramsMap.put("newPwdRandom", activity.passKey);
			paramsMap.put("newPwdCfmRandom", activity.passKey);
			// This uses the same tradeKey as the SMS request in ChangeTradePwdSmsCodeRunnable.
			paramsMap.put("tradeKey", "ZXYHBS1000000061");
			// autoRefresh chooses between the logged-in customer id and app key from activity.app
			// and fixed AppConfig values sent under the same keys.
			if(AppConfig.autoRefresh){
				paramsMap.put("customerId", activity.app.getCustomerId());
				paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
			}else{
				paramsMap.put("customerId", AppConfig.pendingValue);
				paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			return HttpUtil.httpGet(strUrl, paramsMap,90000);
		}catch(Exception e){
			// Any exception, for example from getSecureInput, is printed and null is returned, so
			// showResult does nothing.
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	//跳转到结果显示页面
	private void showResult(String result){
		// Null or blank replies return without a message, and unlike the bank-card task, no button
		// is re-enabled here.
		if(result==null || "".equals(result.trim())){
			return;
		}
		try{
			JSONObject jsonObject=new JSONObject(result);
			String ec=jsonObject.getString("ec");
			if("0".equals(ec)){//交易密码修改成功
				// The cd object is fetched and discarded; if it is missing, getJSONObject throws
				// and the success page is not shown.
				jsonObject.getJSONObject("cd");
		    	Intent intent=new Intent(activity,SuccessActivity.class);
		    	intent.putExtra("tip_message", "交易密码修改成功");
		    	// No "from" extra is set here, unlike in the bank-card and phone tasks.
		    	activity.startActivity(intent);
		    	activity.finish();
			}else if("ZXYHEC1000000083".equals(ec)){//特定错误码,显示对话框
				String em=jsonObject.getString("em");
				MessageDialog.show(activity,null,em,true, null,null,"知道了", new TradePasswordChangeCallback(this));
			}else{
				Utils.showServerMessage(activity, ec, jsonObject.getString("em"));
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}
	}
}
