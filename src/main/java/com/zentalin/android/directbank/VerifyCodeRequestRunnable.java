package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests an SMS code on a background thread. It reports through fragment.handler so that views
 * change only on the UI thread.
 */
class VerifyCodeRequestRunnable implements Runnable {
	final Fragment_trade_money fragment;

	VerifyCodeRequestRunnable(Fragment_trade_money arg1) {
		super();
		this.fragment = arg1;
	}

	@Override
	public void run() {
		String v9 = AppContext.getString(this.fragment.getActivity(), R.string.get_verify_code_action);
		HashMap v8 = new HashMap();
		v8.put("tradeKey", "ZXYHBS1000000021");
		v8.put("smsKey", "VALIDATE_CODE_MSG");
		if(AppConfig.autoRefresh) {
			v8.put("customerId", this.fragment.app.getCustomerId());
			v8.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
		} else {
			v8.put("customerId", AppConfig.pendingValue);
			v8.put(AppConfig.appKeyValue, AppConfig.pendingText);
		}

		try {
			String v0 = HttpUtil.httpGet(v9, v8, 90000);
			JSONObject v6 = new JSONObject(v0);
			String v7 = v6.getString("ec");
			// "0" sends what 2 with "em" as obj, which starts the countdown only when "em" is
			// empty. Anything else sends what 0.
			if("0".equals(v7)) {
				String v5 = v6.getString("em");
				Message v1 = this.fragment.handler.obtainMessage();
				v1.obj = v5;
				v1.what = 2;
				this.fragment.handler.sendMessage(v1);
			} else {
				String v4 = v6.getString("em");
				Message v2 = this.fragment.handler.obtainMessage();
				v2.obj = v4;
				v2.what = 0;
				this.fragment.handler.sendMessage(v2);
			}
		} catch(Exception v3) {
			v3.printStackTrace();
		}
	}
}
