/*
 * Runs the login request for LoginActivity. onPreExecute shows a non-cancelable loading dialog.
 * The background step sends the user name, the password encoded with randomNum, that same
 * randomNum and the channel "ANDROID". On ec "0" the UI step stores the session values encrypted,
 * copies them into AppConfig and the application object, and passes the customer id to
 * bindCustomerId. Error code "ZXYHEC1000000020" opens a two-button dialog: LoginCancelCallback
 * does nothing and ForgetPasswordCallback goes to password recovery. Any other code, and any
 * unreadable reply, closes the dialog and shows a message.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the login request. On success it stores the session values and starts LoginStatusTask,
 * which keeps the same loading dialog open.
 */
public class LoginTask extends AsyncTask<Integer, Integer, String> {

	final LoginActivity activity;

	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created only if absent, but it is made non-cancelable and shown on every
		// run.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
			activity.loadingDialog.setMessage("\u7528\u7ef3\u547d\u5728\u52a0\u8f7d\u4e2d......");
		}
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Integer... params) {
		return sendLoginRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleLoginResponse(result);
	}

	/**
	 * Returns the response body, or null when reading the fields, encoding the password or the
	 * request itself throws.
	 */
	protected String sendLoginRequest(Integer[] params) {
		String actionUrl = com.zentalin.android.directbank.common.AppContext.getString(activity,
				R.string.bank_user_login);
		String result = null;
		try {
			Map<String, Object> requestParams = new HashMap();
			// LoginRandomTask has already resolved a masked name to the remembered one.
			requestParams.put("userName", activity.userName);

			// The password is encoded with randomNum, the random value fetched by
			// LoginRandomTask. The same value is sent as randomNum, so both must come from one
			// fetch.
			requestParams.put("password",
					Utils.getSecureInput(activity.passwordEdit, activity.randomNum));
			requestParams.put("randomNum", activity.randomNum);
			requestParams.put("channelNo", "ANDROID");

			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleLoginResponse(String result) {
		// A null or blank reply counts as a network failure. The dialog is closed only if it is
		// showing, then a message is shown.
		if (result == null || "".equals(result.trim())) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			Utils.showMessage(activity, "\u60a8\u7684\u7f51\u7edc\u4f3c\u4e4e\u6ca1\u8fde\u4e0a\uff0c\u68c0\u67e5\u4e00\u4e0b\u4e0b\u5427");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String errorCode = jsonObject.getString("ec");
				if (errorCode.equals("0")) {
					jsonObject = jsonObject.getJSONObject("cd");
					SharedPreferences shared = activity.getSharedPreferences(
							"user_name", Context.MODE_PRIVATE);
					// Each key is written by its own edit().commit(). If a key such as "appPic" is
					// missing, getString throws and the keys written before it stay stored, while
					// the catch below closes the dialog.
					shared.edit()
							.putString(
									"customerId",
									CryptoUtil.encrypt(jsonObject
											.getString("customerId"))).commit();
					shared.edit()
							.putString(
									"appKey",
									CryptoUtil.encrypt(jsonObject
											.getString("appKey"))).commit();
					shared.edit()
							.putString(
									"appPic",
									CryptoUtil.encrypt(jsonObject
											.getString("appPic"))).commit();
					shared.edit()
							.putString(
									"lastLoginTime",
									CryptoUtil.encrypt(jsonObject
											.getString("lastLoginTime"))).commit();
					// nowLoginTime is the device's current time from getCurrentDateTime, not a
					// value from the reply.
					shared.edit()
							.putString("nowLoginTime",
									CryptoUtil.encrypt(LoginActivity.getCurrentDateTime()))
							.commit();

					// lastLoginTime goes to AppConfig.lastLoginTime, customerId to pendingValue and appKey to
					// tempText. Later tasks send pendingValue and tempText as their credentials.
					com.zentalin.android.directbank.common.AppConfig.lastLoginTime = jsonObject
							.getString("lastLoginTime");
					com.zentalin.android.directbank.common.AppConfig.pendingValue = jsonObject
							.getString("customerId");
					
					activity.app.setCustomerId(jsonObject
							.getString("customerId"));
					activity.app.setAppKey(jsonObject
							.getString("appKey"));
					// pendingValue is assigned just above, so this call receives the customer id
					// from this reply. Calling it before that assignment would pass the previous
					// value.
					activity.bindCustomerId(com.zentalin.android.directbank.common.AppConfig.pendingValue);

					com.zentalin.android.directbank.common.AppConfig.tempText = jsonObject
							.getString("appKey");
					
					com.zentalin.android.directbank.common.AppConfig.mobileNo = jsonObject
							.getString("userName");
					com.zentalin.android.directbank.common.AppConfig.customerName = jsonObject
							.getString("name");
					com.zentalin.android.directbank.common.AppConfig.headPicUrl = jsonObject
							.getString("appPic");
					// Set only after every getString above has succeeded. A reply without "name",
					// for example, throws before this line and leaves hasLoggedIn unchanged.
					com.zentalin.android.directbank.common.AppConfig.hasLoggedIn = true;

					new LoginStatusTask(activity).execute(new Integer[]{Integer.valueOf(0)});
				} else if ("ZXYHEC1000000020".equals(errorCode)) {
					// This dialog supplies its own buttons, so the loading dialog is closed before
					// it opens.
					if (activity.loadingDialog != null
							&& activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
					MessageDialog
							.show(activity,
									null,
									jsonObject.getString("em"),
									true,
									"\u660e\u5929\u518d\u767b",
									new LoginCancelCallback(this),
									"\u627e\u56de\u5bc6\u7801", new ForgetPasswordCallback(this));
				} else {
					// Every other error code closes the dialog and shows the server's "em" text as
					// a plain message.
					if (activity.loadingDialog != null
							&& activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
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
