package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.b;

/**
 * 银行卡信息加载任务
 */
class CardInfoLoadTask extends AsyncTask<Integer, Void, String> {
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

			if (AppConfig.autoRefresh) {
				map.put("customerId", activity.app.getCustomerId());
				map.put(AppConfig.appKeyValue, activity.app.getAppKeyValue());
			} else {
				map.put("customerId", AppConfig.pendingValue);
				map.put(AppConfig.appKeyValue, AppConfig.tempText);
			}

			String str = HttpUtil.sendRequest(url, map, 90000);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void handleCardInfo(String result) {
		if (result != null && !"".equals(result.trim())) {
			try {
				b json = new b(result);
				String ec = json.h("ec");
				String em = json.h("em");
				if (ec.equals("0")) {
					new b(result.toString());
					b cd = json.f("cd");
					activity.firstEdit.setText(cd.h("name"));
					activity.verifyCodeHint
							.setText(Utils.maskBankCard(cd.h("eCardnum")));
					activity.showMessage(cd.h("eCardnum"));
				} else {
					Utils.showServerMessage(activity, ec, em);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
