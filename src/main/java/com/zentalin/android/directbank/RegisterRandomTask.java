/*
 * Fetches a random value from the random_sj endpoint with a 90 s timeout and stores it in
 * activity.randomNum. On success it goes straight on to BindBankCardTask.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRandomTask extends AsyncTask<Integer, Integer, String> {
	private final Activity_register_02 activity;

	RegisterRandomTask(Activity_register_02 activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String url = AppContext.getString(activity, R.string.random_sj);
		try {
			// Any exception, a timeout included, becomes null, and onPostExecute handles null like
			// a blank reply.
			return HttpUtil.httpGet(url, new HashMap<String, Object>(), 1000 * 90);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Only a null or blank reply re-enables nextButton here. A non-zero ec shows the em text,
		// and a JSON error shows nothing; in both cases the button is left as it was.
		if (result != null && !"".equals(result.trim())) {
			try {
				JSONObject jo = new JSONObject(result);
				if (jo.getString("ec").equals("0")) {
					JSONObject valObj = jo.getJSONObject("cd");
					activity.randomNum = valObj.getString("random");

					// randomNum is set before BindBankCardTask is started on the same activity.
					new BindBankCardTask(activity).execute(new String[]{""});
				} else {
					Utils.showMessage(activity, jo.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.nextButton.setEnabled(true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
