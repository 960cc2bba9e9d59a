/*
 * Fetches the customer's bank card details for the close-account screen on a background thread,
 * then fills in the name field and the masked card number once the server answers. doInBackground
 * sends the GET request through requestCardInfo, and onPostExecute passes the raw response to
 * handleCardInfo on the UI thread, so the views of the shared Activity_close_account are touched
 * only there.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息加载任务
 */
class CardInfoLoadTask extends AsyncTask<Integer, Void, String> {
	/**
	 * Screen whose app session supplies the request parameters and whose views receive the result.
	 */
	final Activity_close_account activity;

	CardInfoLoadTask(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestCardInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleCardInfo(result);
	}

	@Override
	protected void onPreExecute() {
		// 无预处理
	}

	protected String requestCardInfo(Integer... params) {
		String url = AppContext.getString(activity, R.string.manage_bank_card_action);
		try {
			Map<String, Object> map = new HashMap<String, Object>();

			// When AppConfig.autoRefresh is set, the identity parameters come from the app
			// session; otherwise they come from fixed AppConfig values. The other close-account
			// requests make the same choice.
			if (AppConfig.autoRefresh) {
				map.put("customerId", activity.app.getCustomerId());
				map.put(AppConfig.appKeyValue, activity.app.getAppKey());
			} else {
				map.put("customerId", AppConfig.pendingValue);
				map.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			// The third argument, 90000, is the timeout given to HttpUtil.httpGet. Any exception
			// ends in a null return, which handleCardInfo ignores.
			String str = HttpUtil.httpGet(url, map, 90000);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void handleCardInfo(String result) {
		// A null or blank response is dropped silently, and a response missing ec or em throws
		// JSONException, which is only logged.
		if (result != null && !"".equals(result.trim())) {
			try {
				JSONObject json = new JSONObject(result);
				String ec = json.getString("ec");
				String em = json.getString("em");
				// Only ec 0 is read as carrying a cd object with name and eCardnum. Any other code
				// is passed with em to the server-message helper.
				if (ec.equals("0")) {
					new JSONObject(result.toString());
					JSONObject cd = json.getJSONObject("cd");
					activity.nameEdit.setText(cd.getString("name"));
					activity.cardNumberView
							.setText(Utils.maskBankCard(cd.getString("eCardnum")));
					activity.showMessage(cd.getString("eCardnum"));
				} else {
					Utils.showServerMessage(activity, ec, em);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
