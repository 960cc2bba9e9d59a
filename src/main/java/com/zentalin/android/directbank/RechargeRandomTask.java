/*
 * Runs as a raw AsyncTask, so doInBackground and onPostExecute cast their arguments and delegate
 * to requestRandomNumber and handleRandomNumberResult. The background step only performs the GET.
 * The main-thread step parses the reply, stores cd.random in the fragment's serverRandom and
 * starts SaveMoneyTask. Otherwise it re-enables rechargeButton, which RechargeSubmitClickListener
 * disabled before starting this task.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of a recharge. It fetches a random value, then starts SaveMoneyTask with it.
 */
class RechargeRandomTask extends AsyncTask {
	final Fragment_save_money fragment;

	RechargeRandomTask(Fragment_save_money fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Sends an empty parameter map. Returns null if the request throws.
	 */
	protected String requestRandomNumber(Integer... arg8) {
		String v3 = null;
		// The URL comes from the string resource random_sj, resolved through the fragment's
		// activity, so the fragment must still be attached when the task runs.
		String v4 = AppContext.getString(this.fragment.getActivity(), R.string.random_sj);
		try {
			HashMap v2 = new HashMap();
			// The third argument, 90000, is passed through to HttpUtil.httpGet as given.
			v3 = HttpUtil.httpGet(v4, v2, 90000);
		} catch(Exception v0) {
			v0.printStackTrace();
		}

		return v3;
	}

	/**
	 * A failed request, an unreadable reply or an error code re-enables the recharge button and
	 * tells the user.
	 */
	protected void handleRandomNumberResult(String arg8) {
		if(arg8 != null && (!"".equals(arg8.trim()))) {
			try {
				JSONObject v5 = new JSONObject(arg8);
				// A missing ec throws JSONException, which lands in the catch below and re-enables
				// the button like any other failure.
				if(v5.getString("ec").equals("0")) {
					JSONObject v2 = v5.getJSONObject("cd");
					// the random number is needed to encrypt the trade password
					this.fragment.serverRandom = v2.getString("random");
					// serverRandom is assigned before this task is created, because requestSaveMoney
					// reads it while building the request.
					SaveMoneyTask v4 = new SaveMoneyTask(this.fragment);
					// On this path rechargeButton stays disabled; this task does not re-enable it
					// once SaveMoneyTask has started.
					v4.execute(new Integer[]{Integer.valueOf(0)});
				} else {
					this.fragment.rechargeButton.setEnabled(true);
					// The server's em text is shown as it arrives; a missing em also throws into
					// the catch.
					Utils.showMessage(this.fragment.getActivity(), v5.getString("em"));
				}
			} catch(JSONException v1) {
				v1.printStackTrace();
				this.fragment.rechargeButton.setEnabled(true);
				Utils.showLoadFailedToast(this.fragment.getActivity());
			}
		} else {
			this.fragment.rechargeButton.setEnabled(true);
			Utils.showLoadFailedToast(this.fragment.getActivity());
		}
	}

	@Override
	protected Object doInBackground(Object[] arg2) {
		// RechargeSubmitClickListener starts this task with new Integer[0], which lets the
		// Integer[] cast succeed.
		return this.requestRandomNumber(((Integer[])arg2));
	}

	@Override
	protected void onPostExecute(Object arg2) {
		this.handleRandomNumberResult(((String)arg2));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
