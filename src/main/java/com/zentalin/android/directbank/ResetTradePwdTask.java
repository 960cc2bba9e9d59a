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

/**
 * Submits the trade password reset, then maps "ec" to one of four outcomes: the success screen, a
 * name error, a dialog, or the server message.
 */
class ResetTradePwdTask extends AsyncTask<Integer, Integer, String> {
	final Activity_reset_deal_password activity;

	ResetTradePwdTask(Activity_reset_deal_password activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String url = AppContext.getString(activity, R.string.reset_trade_psw);
		try {
			Map<String, Object> formBody = new HashMap<String, Object>();
			formBody.put("name", activity.nameEdit.getText());
			// A prefilled ID shows masked in idEdit; its raw value is kept in idCardNumber.
			formBody.put("identifyCard", activity.idCardNumber != null ? activity.idCardNumber : activity.idEdit.getText().toString().trim());
			// passKey must already hold the random value from FetchResetRandomTask. It is used
			// for both secure inputs and is sent as both random fields.
			formBody.put("newPassword", Utils.getSecureInput(activity.newPasswordEdit, activity.passKey));
			formBody.put("newPasswordCfm", Utils.getSecureInput(activity.confirmPasswordEdit, activity.passKey));
			formBody.put("transPwdRandom", activity.passKey);
			formBody.put("transPwdCfmRandom", activity.passKey);
			formBody.put("smsCheck", activity.codeEdit.getText());
			formBody.put("tradeKey", "ZXYHBS1000000063");
			formBody.put("channelNo", "ANDROID");
			// Uses the same customer-id choice as ResetDealPwdSmsCodeRunnable, so the code request and
			// the reset go out under the same id.
			if (AppConfig.autoRefresh) {
				formBody.put("customerId", activity.app.getCustomerId());
				formBody.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				formBody.put("customerId", AppConfig.pendingValue);
				formBody.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
			return HttpUtil.httpGet(url, formBody, 1000 * 90);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or blank response, or a JSON error, leaves the screen unchanged with no message.
		if (result != null && !"".equals(result.trim())) {
			try {
				JSONObject jo = new JSONObject(result);
				String ec = jo.getString("ec");
				if ("0".equals(ec)) {
					jo.getJSONObject("cd");

					Intent intent = new Intent(activity, SuccessActivity.class);
					intent.putExtra("tip_message", "交易密码重置成功啦");
					intent.putExtra("from", "Activity_reset_deal_password");
					activity.startActivity(intent);
					activity.finish();
				} else if ("ENLN9003".equals(ec)) {
					Utils.showMessage(activity, "您输入的名字好像错了哦");
				} else if ("ZXYHEC1000000083".equals(ec)) {
					// The dialog callback sets stopCountdown, which stops the countdown, and clears the
					// code field for re-entry.
					MessageDialog.show(activity, null, jo.getString("em"), true, null, null, "知道了",
							new ClearSmsCodeCallback(this));
				} else {
					Utils.showServerMessage(activity, ec, jo.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
