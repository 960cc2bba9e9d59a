/*
 * Fetches the bank card list and fills the owning activity's logo grid with it. doInBackground
 * sends a GET on a background thread and returns the raw reply text, or null if any exception is
 * thrown. onPostExecute then parses that text on the UI thread. Each entry is appended to the
 * activity's items list, and a new PicGridAdapter is then set on logoGrid.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.adapter.PicGridAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.view.BankCardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankListTask extends AsyncTask<Integer, Integer, Object> {
	final Activity_change_bankcard activity;

	BankListTask(Activity_change_bankcard owner) {
		this.activity = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestBankList(params);
	}

	protected String requestBankList(Integer... params) {

		String url = AppContext.getString(activity, R.string.load_bank_logo);
		String respCode = null;
		try {
			Map<String, Object> param = new HashMap<String, Object>();

			// The map stays empty, so the request carries no query fields. 90000 is passed to
			// HttpUtil as the timeout argument.
			respCode = HttpUtil.httpGet(url, param, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respCode;
	}

	@Override
	protected void onPostExecute(Object result) {
		showBankList((String) result);
	}

	protected void showBankList(String respCode) {
		// A null or blank reply is skipped without any message, so the grid keeps whatever it
		// already shows.
		if (respCode != null && !"".equals(respCode.trim())) {
			try {
				JSONObject jsonObjectALL = new JSONObject(respCode);
				// Only ec "0" leads to reading cd.bankCardlist. Any other code shows nothing.
				// Entries are added to activity.items without clearing it first.
				if (jsonObjectALL.getString("ec").equals("0")) {
					JSONArray array = jsonObjectALL.getJSONObject("cd").getJSONArray(
							"bankCardlist");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						// optString gives "" for a missing logo or name instead of throwing, so
						// one incomplete entry does not stop the rest of the list.
						String logo = object.optString("logo");
						String name = object.optString("cardIssuername");
						activity.items.add(new BankCardItem(logo, name));
					}
					activity.logoGrid.setAdapter(new PicGridAdapter(activity
							, activity.items, activity.logoGrid));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
