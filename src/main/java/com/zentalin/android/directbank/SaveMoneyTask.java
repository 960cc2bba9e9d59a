/*
 * Sends a recharge for Fragment_save_money and turns the reply into the next screen. onPreExecute
 * shows the fragment's loadingDialog. requestSaveMoney gathers the card, amount, phone, code and
 * the password passed through Utils.getSecureInput from the fragment. handleSaveMoneyResult closes
 * the dialog, re-enables the recharge button, and then opens SuccessActivity, offers a
 * validate-code retry or shows the server message.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of a recharge. It sends the payment request and shows the outcome. It depends on
 * RechargeRandomTask having stored the random value in fragment.serverRandom first.
 */
class SaveMoneyTask extends AsyncTask {
	/**
	 * ValidateCodeRetryCallback also reaches the fragment through this field.
	 */
	final Fragment_save_money fragment;

	SaveMoneyTask(Fragment_save_money fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Input values are read from the fragment's views when this runs in the background, not when
	 * the task was created. Any exception yields null, which handleSaveMoneyResult reports with
	 * the load-failed toast.
	 */
	protected String requestSaveMoney(Integer... params) {
		String response = null;
		String url = AppContext.getString(this.fragment.getActivity(), R.string.save_money_action);
		try {
			HashMap requestParams = new HashMap();
			requestParams.put("cardNo", this.fragment.selectedCardNumber);
			requestParams.put("amount", this.fragment.rechargeAmountInput.getText());
			requestParams.put("mobileNo", this.fragment.openPhoneInput.getText());
			requestParams.put("validateCode", this.fragment.phoneCodeInput.getText());
			// The same serverRandom value is sent as randomNum, so the password input and randomNum
			// always come from one RechargeRandomTask response.
			requestParams.put("tradePassword", Utils.getSecureInput(this.fragment.passwordInput, this.fragment.serverRandom));
			requestParams.put("randomNum", this.fragment.serverRandom);
			requestParams.put("fundNo", AppConfig.merchantCode);
			requestParams.put("channelNo", "ANDROID");
			requestParams.put("tradeKey", "ZXYHBS1000000001");
			// The identity pair follows the same autoRefresh choice as the other request tasks.
			if(AppConfig.autoRefresh) {
				requestParams.put("customerId", this.fragment.app.getCustomerId());
				requestParams.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
			} else {
				requestParams.put("customerId", AppConfig.pendingValue);
				requestParams.put(AppConfig.appKeyValue, AppConfig.pendingText);
			}

			response = HttpUtil.httpGet(url, requestParams, 90000);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	protected void handleSaveMoneyResult(String result) {
		if(this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.dismiss();
			this.fragment.loadingDialog = null;
		}

		// The button is re-enabled before the reply is checked. Every outcome, including a failed
		// parse or an empty reply, therefore leaves it usable again.
		this.fragment.rechargeButton.setEnabled(true);
		// trim makes a whitespace-only reply count as empty, so it gets the load-failed toast
		// instead of a parse attempt.
		if(result != null && (!"".equals(result.trim()))) {
			try {
				JSONObject json = new JSONObject(result);
				String errorCode = json.getString("ec");
				if(errorCode.equals("0")) {
					JSONObject cd = json.getJSONObject("cd");
					cd.getString("cardNo");
					String amount = cd.getString("amount");
					Intent intent = new Intent(this.fragment.getActivity(), SuccessActivity.class);
					// The tip_message extra is the fixed text followed directly by "and" and the
					// amount; for an amount of "100" it ends in "and100".
					intent.putExtra("tip_message", "交易成功and" + amount);
					intent.putExtra("from", "Fragment_save_money");
					this.fragment.startActivity(intent);
					// The host activity is finished right after SuccessActivity starts, so going
					// back does not return to the recharge form.
					this.fragment.getActivity().finish();
				} else if("ZXYHEC1000000083".equals(errorCode)) {
					// wrong validate code: let the user enter it again
					MessageDialog.show(this.fragment.getActivity(), null, json.getString("em"), true, null, null, "知道了", new ValidateCodeRetryCallback(this));
				} else {
					Utils.showServerMessage(this.fragment.getActivity(), errorCode, json.getString("em"));
				}
			} catch(JSONException e) {
				e.printStackTrace();
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		} else {
			Utils.showLoadFailedToast(this.fragment.getActivity());
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestSaveMoney(((Integer[])params));
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleSaveMoneyResult(((String)result));
	}

	@Override
	protected void onPreExecute() {
		// An existing dialog is reused, and handleSaveMoneyResult nulls the field so the next run
		// creates a fresh one with this message.
		if(this.fragment.loadingDialog == null) {
			this.fragment.loadingDialog = LoadingDialog.create(this.fragment.getActivity());
			this.fragment.loadingDialog.setMessage("充值进行中，请稍候......");
		}

		this.fragment.loadingDialog.setCancelable(false);
		this.fragment.loadingDialog.show();
	}
}
