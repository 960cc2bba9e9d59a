/*
 * Looks up the issuing bank for a card number and fills the new-card fields of the change-card
 * activity. params[0] is sent to the URL held in activity.checkBankCardText. onPostExecute parses
 * the reply on the UI thread. On success it sets the issuer name and the single-transaction limit,
 * and starts loading the bank logo, which BankLogoCallback shows later.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class QueryBankCardTask extends AsyncTask<String, Integer, Object> {
	final Activity_change_bankcard activity;

	QueryBankCardTask(Activity_change_bankcard owner) {
		this.activity = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestCardInfo(params);
	}

	protected String requestCardInfo(String... params) {
		String respCode = null;
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			// String.valueOf turns a null argument into the text "null" instead of throwing.
			param.put("bankCardnum", String.valueOf(params[0]));
			respCode = HttpUtil.httpGet(activity.checkBankCardText, param,
					90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respCode;
	}

	@Override
	protected void onPostExecute(Object result) {
		showCardInfo((String) result);
	}

	protected void showCardInfo(String respCode) {
		if (respCode != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(respCode);
				String ec = jsonObject.getString("ec");
				if ("0".equals(ec)) {
					JSONObject object = jsonObject.getJSONObject("cd");
					String cardIssuername = object.getString("cardIssuername");
					String cardSinglelimit = object.getString("cardSinglelimit");
					String logoUrl = object.getString("logo");
					// The logo arrives asynchronously after this method returns, while the two
					// text fields below are filled at once.
					new AsyncImageLoader(new BankLogoCallback(this))
							.loadImage(logoUrl);
					activity.newIssuerEdit.setText(cardIssuername);
					activity.newCardLimitView.setText("限额"
							+ Utils.formatWanYuan(cardSinglelimit));
				} else if ("ZXYHEC1000000258".equals(ec)) {
					MessageDialog.show(activity, null,
							jsonObject.getString("em"), true, null, null, "知道了",
							new NewCardNumberClearCallback(this));
				} else {
					Utils.showMessage(activity, jsonObject.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
