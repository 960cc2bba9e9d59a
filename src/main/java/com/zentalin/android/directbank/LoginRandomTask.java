/*
 * onPreExecute shows a non-cancelable dialog held in activity.loadingDialog, doInBackground
 * fetches the random value, and handleRandomCodeResponse decides what happens next. Every failure
 * path dismisses the dialog and nulls the field, so a later attempt builds a fresh one. The
 * success path leaves it showing for the chained task.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.os.AsyncTask;

import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.NetworkUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of login. It fetches a one-time random value, saves or clears the remembered name,
 * then starts LoginTask, which reuses this dialog.
 */
class LoginRandomTask extends AsyncTask<Integer, Integer, String> {
	
	final LoginActivity activity;

	LoginRandomTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
		return requestRandomCode(params);
	}

	protected void onPostExecute(String result) {
		handleRandomCodeResponse(result);
	}
	
	/**
	 * A dialog is created only when none exists; an existing one keeps its message and is just
	 * made non-cancelable and shown again.
	 */
	protected void onPreExecute()
    {
        super.onPreExecute();
        if (activity.loadingDialog == null)
        {
        	activity.loadingDialog = LoadingDialog.create(activity);
        	activity.loadingDialog.setMessage("\u7528\u7ef3\u547d\u5728\u52a0\u8f7d\u4e2d......");
        }
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

	protected String requestRandomCode(Integer[] params) {
		String actionUrl = com.zentalin.android.directbank.common.AppContext.getString(activity,
				R.string.random_sj);
		String result = null;
		try {
			// No parameters are sent; the value is requested with an empty map and a 90000
			// timeout.
			Map<String, Object> requestParams = new HashMap();

			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleRandomCodeResponse(String result) {
		// Unlike LoginTask, an empty response here closes the dialog without any message.
		if (result == null || "".equals(result.trim())) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				// The field is nulled only when the dialog was showing, so a hidden dialog stays
				// referenced and is reused next time.
				activity.loadingDialog = null;
			}
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String errorCode = jsonObject.getString("ec");
				if (errorCode.equals("0")) {
					// A name containing "****" is the masked remembered name, so the stored login
					// name is taken instead.
					if (activity.userNameEdit.getText().toString().contains("****")) {
						// NetworkUtil.getLogName supplies the stored name in place of the masked
						// text in the field.
						activity.userName = NetworkUtil.getLogName(activity);
					} else {
						// A typed name is trimmed before it is used and before it is stored.
						activity.userName = activity.userNameEdit.getText().toString().trim();
					}
					// jsonObject now points at cd, so the random read below comes from cd.
					jsonObject = jsonObject.getJSONObject("cd");
					// randomNum holds the random value LoginTask sends and uses to encode the
					// password.
					activity.randomNum = jsonObject.getString("random");
					// When "remember me" is unchecked, logName is overwritten with the encryption
					// of null rather than removed.
					if (activity.rememberMeCheckBox.isChecked()) {
						activity.getSharedPreferences("user_name",
								Context.MODE_PRIVATE)
								.edit()
								.putString("logName",
										CryptoUtil.encrypt(activity.userName))
								.commit();
					} else {
						activity.getSharedPreferences("user_name",
								Context.MODE_PRIVATE)
								.edit()
								.putString("logName", CryptoUtil.encrypt(null))
								.commit();
					}
					// LoginTask starts only after randomNum has been set.
					new LoginTask(activity).execute(new Integer[]{Integer.valueOf(0)});
				} else {
					if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
					// jsonObject is still the top-level reply on this branch, so em is read from
					// it.
					Utils.showMessage(activity, jsonObject.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// An unreadable reply closes the dialog and says so.
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
					activity.loadingDialog = null;
				}
				Utils.showLoadFailedToast(activity);
			}
		}
	}
}
