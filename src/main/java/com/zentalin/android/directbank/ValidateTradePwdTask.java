/*
 * Fetches a fresh random value and stores it in activity.token. It then checks the two
 * trade-password fields in this order: the first is filled in, the second is filled in, they are
 * equal, each is at least six characters after trimming, and neither is flagged by getPassLevel.
 * The first rule that fails shows its message. Only when all pass does it disable nextButton and
 * call activity.startWorker().
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ValidateTradePwdTask extends AsyncTask<Integer, Integer, String> {
	private final Activity_register_03 activity;

	ValidateTradePwdTask(Activity_register_03 activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String url = AppContext.getString(activity, R.string.random_sj);
		try {
			// Any exception, a timeout included, becomes null, which onPostExecute handles like a
			// blank reply.
			return HttpUtil.httpGet(url, new HashMap<String, Object>(), 1000 * 90);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null && !"".equals(result.trim())) {
			try {
				// The button comes back for another try unless the password goes to the server.
				activity.nextButton.setEnabled(true);
				JSONObject jo = new JSONObject(result);
				// A non-zero ec shows nothing and leaves token as it was, and nextButton is
				// already enabled above.
				if (jo.getString("ec").equals("0")) {
					JSONObject valObj = jo.getJSONObject("cd");
					// The token is stored before any field check, so it changes even when a check
					// then fails.
					activity.token = valObj.getString("random");
					// An element 1 equal to 1 in either array is treated below as a too-simple
					// password.
					int cardNum[] = activity.passwordEdit.getPassLevel();
					int cardNum2[] = activity.repeatEdit.getPassLevel();
					// This branch is taken only for an empty field, because toString does not
					// return null and the other two tests both mean empty.
					if (activity.passwordEdit.getText().toString() == null
							|| "".equals(activity.passwordEdit.getText().toString())
							|| activity.passwordEdit.getText().toString().length() <= 0) {
						Utils.showMessage(activity, "还没输入交易密码怎么玩呀？");
					} else {
						if (activity.repeatEdit.getText().toString() == null
								|| "".equals(activity.repeatEdit.getText().toString())
								|| activity.repeatEdit.getText().toString().length() <= 0) {
							Utils.showMessage(activity, "还没输入交易密码怎么玩呀？");
						} else {
							if (!activity.passwordEdit.getText().toString()
									.equals(activity.repeatEdit.getText().toString())) {
								Utils.showMessage(activity, "两次输入咋不一样捏");
							} else {
								// Length is counted after trimming, so "12345 " counts as five and
								// is refused, while the equality test above compares untrimmed
								// text.
								if (activity.passwordEdit.getText().toString().trim().length() < 6
										|| activity.repeatEdit.getText().toString().trim().length() < 6) {
									Utils.showMessage(activity, "是6位数字密码哦");
								} else {
									if (cardNum[1] == 1 || cardNum2[1] == 1) {
										Utils.showMessage(activity, "密码太简单了，再设一个吧");
									} else {
										// This is the only path that turns the button off again,
										// just before the password is submitted.
										activity.nextButton.setEnabled(false);
										activity.startWorker();
									}
								}
							}

						}

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null or blank response re-enables nextButton as well.
			activity.nextButton.setEnabled(true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
