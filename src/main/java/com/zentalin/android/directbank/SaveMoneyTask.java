package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.CloseAccountDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of a recharge. It sends the payment request and shows the outcome. It depends on
 * RechargeRandomTask having stored the random value in fragment.serverRandom first.
 */
class SaveMoneyTask extends AsyncTask {
	final Fragment_save_money fragment;

	SaveMoneyTask(Fragment_save_money fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Runs off the UI thread. Returns the raw response, or null if building or sending the request
	 * throws.
	 */
	protected String requestSaveMoney(Integer... arg9) {
		String v3 = null;
		String v4 = AppContext.getString(this.fragment.getActivity(), R.string.save_money_action);
		try {
			HashMap v2 = new HashMap();
			v2.put("cardNo", this.fragment.selectedCardNumber);
			v2.put("amount", this.fragment.rechargeAmountInput.getText());
			v2.put("mobileNo", this.fragment.openPhoneInput.getText());
			v2.put("validateCode", this.fragment.phoneCodeInput.getText());
			// The same serverRandom value is sent as randomNum, so the password input and randomNum
			// always come from one RechargeRandomTask response.
			v2.put("tradePassword", Utils.getSecureInput(this.fragment.passwordInput, this.fragment.serverRandom));
			v2.put("randomNum", this.fragment.serverRandom);
			v2.put("fundNo", AppConfig.merchantCode);
			v2.put("channelNo", "ANDROID");
			v2.put("tradeKey", "ZXYHBS1000000001");
			// With autoRefresh the session's customer id and app value are sent. Otherwise the
			// fixed values from AppConfig are sent.
			if(AppConfig.autoRefresh) {
				v2.put("customerId", this.fragment.app.getCustomerId());
				v2.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				v2.put("customerId", AppConfig.pendingValue);
				v2.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			v3 = HttpUtil.httpGet(v4, v2, 90000);
		} catch(Exception v0) {
			v0.printStackTrace();
		}

		return v3;
	}

	/**
	 * Runs on the UI thread. The dialog is closed and the button re-enabled before parsing, so
	 * both recover on every outcome.
	 */
	protected void handleSaveMoneyResult(String arg8) {
		if(this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.dismiss();
			this.fragment.loadingDialog = null;
		}

		this.fragment.rechargeButton.setEnabled(true);
		if(arg8 != null && (!"".equals(arg8.trim()))) {
			try {
				JSONObject v5 = new JSONObject(arg8);
				String v6 = v5.getString("ec");
				// Only "0" reaches the success screen. This activity is finished so back does not
				// return to the filled form.
				if(v6.equals("0")) {
					JSONObject v2 = v5.getJSONObject("cd");
					v2.getString("cardNo");
					String v0 = v2.getString("amount");
					Intent v4 = new Intent(this.fragment.getActivity(), SuccessActivity.class);
					v4.putExtra("tip_message", "交易成功and" + v0);
					v4.putExtra("from", "Fragment_save_money");
					this.fragment.startActivity(v4);
					this.fragment.getActivity().finish();
				} else if("ZXYHEC1000000083".equals(v6)) {
					// wrong validate code: let the user enter it again
					CloseAccountDialog.show(this.fragment.getActivity(), null, v5.getString("em"), true, null, null, "知道了", new ValidateCodeRetryCallback(this));
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), v6, v5.getString("em"));
				}
			} catch(JSONException v1) {
				v1.printStackTrace();
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		} else {
			Utils.showLoadFailedToast(this.fragment.getActivity());
		}
	}

	@Override
	protected Object doInBackground(Object[] arg2) {
		return this.requestSaveMoney(((Integer[])arg2));
	}

	@Override
	protected void onPostExecute(Object arg2) {
		this.handleSaveMoneyResult(((String)arg2));
	}

	@Override
	protected void onPreExecute() {
		// An existing dialog is reused. Making it non-cancelable keeps it up until
		// handleSaveMoneyResult dismisses it.
		if(this.fragment.loadingDialog == null) {
			this.fragment.loadingDialog = LoadingDialog.create(this.fragment.getActivity());
			this.fragment.loadingDialog.setMessage("充值进行中，请稍候......");
		}

		this.fragment.loadingDialog.setCancelable(false);
		this.fragment.loadingDialog.show();
	}
}
