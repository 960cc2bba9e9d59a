/*
 * Sends the bank-card change request off the UI thread and handles the JSON reply back on it.
 * doInBackground builds the parameters from the activity's fields and returns the raw response, or
 * null if anything throws. onPostExecute hands that to showResult, which re-enables the commit
 * button and branches on ec. ChangeBankcardConfirmCallback reaches the same activity through the
 * activity field.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//变更银行卡
class ChangeBankcardTask extends AsyncTask<Integer, Void, String> {
	final Activity_change_bankcard activity;
	ChangeBankcardTask(Activity_change_bankcard activity){
		this.activity=activity;
	}
	@Override
	protected String doInBackground(Integer... params) {
		String strUrl=activity.changeBankCardText;
		try{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("orbankCardnum", activity.selectedCardNumber);
			paramsMap.put("bankCardnum", activity.newCardNumberEdit.getText());
			paramsMap.put("validateCode", activity.verifyCodeEdit.getText());
			// The password is read with activity.passKey, and that same value is sent as
			// transPwdRandom and randomNum, so all three must use one value.
			paramsMap.put("transferPassword", Utils.getSecureInput(activity.passwordEdit, activity.passKey));
			paramsMap.put("transPwdRandom", activity.passKey);
			paramsMap.put("randomNum", activity.passKey);//与transPwdRandom一样
			paramsMap.put("tradeKey", "ZXYHBS1000000082");
			paramsMap.put("channelNo", "ANDROID");
			// With autoRefresh on, the logged-in customer id and app key come from activity.app;
			// otherwise fixed AppConfig values are sent under the same keys.
			if(AppConfig.autoRefresh){
				paramsMap.put("customerId", activity.app.getCustomerId());
				paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
			}else{
				paramsMap.put("customerId", AppConfig.pendingValue);
				paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			return HttpUtil.httpGet(strUrl, paramsMap, 90000);
		}catch(Exception e){
			// Any exception, including one from reading the secured password, is printed and ends
			// in a null result, which showResult ignores.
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
	private void showResult(String result){
		// The button is re-enabled before any check, so it comes back even when the result is null
		// or blank.
		activity.commitButton.setEnabled(true);
		if(result==null || "".equals(result.trim())){
			return;
		}
		try{
			JSONObject jsonObject=new JSONObject(result);
			String ec=jsonObject.getString("ec");
			if("0".equals(ec)){//变更成功
				Intent intent=new Intent(activity, SuccessActivity.class);
				intent.putExtra("tip_message", "变更银行卡成功！");
				intent.putExtra("from","Activity_change_bankcard");
				activity.startActivity(intent);
				ActivityCollector.getInstance().finishAll();
			}else if("ZXYHEC1000000083".equals(ec)){//特定错误码,显示对话框
				String em=jsonObject.getString("em");
				MessageDialog.show(activity,null,em,true, null,null,"知道了", new ChangeBankcardConfirmCallback(this));
			}else{
				String em=jsonObject.getString("em");
				Utils.showMessage(activity, em);
			}
		}catch(JSONException ex){
			// A reply that is not JSON or lacks ec or em ends here, and nothing is shown to the
			// user.
			ex.printStackTrace();
		}
	}
}
