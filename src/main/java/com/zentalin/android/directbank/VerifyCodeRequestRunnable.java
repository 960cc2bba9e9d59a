/*
 * Asks the server to send a validate code and reports back to Fragment_trade_money through its
 * handler. It blocks on HttpUtil.httpGet inside run, so it belongs on a worker thread. The handler
 * gets the reply's "em" text as msg.obj, with what set to 2 when "ec" is "0" and to 0 otherwise.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class VerifyCodeRequestRunnable implements Runnable {
	final Fragment_trade_money fragment;

	VerifyCodeRequestRunnable(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String url = AppContext.getString(this.fragment.getActivity(), R.string.get_verify_code_action);
		HashMap requestParams = new HashMap();
		requestParams.put("tradeKey", "ZXYHBS1000000021");
		requestParams.put("smsKey", "VALIDATE_CODE_MSG");
		if(AppConfig.autoRefresh) {
			requestParams.put("customerId", this.fragment.app.getCustomerId());
			requestParams.put(AppConfig.appKeyValue, this.fragment.app.getAppKey());
		} else {
			requestParams.put("customerId", AppConfig.pendingValue);
			requestParams.put(AppConfig.appKeyValue, AppConfig.pendingText);
		}

		// Any exception, from the request or from parsing, is only printed. In that case no
		// message reaches the handler, and the fragment is never told.
		try {
			String response = HttpUtil.httpGet(url, requestParams, 90000);
			JSONObject resp = new JSONObject(response);
			String resultCode = resp.getString("ec");
			if("0".equals(resultCode)) {
				String resultMessage = resp.getString("em");
				// obtainMessage takes a Message from the pool already targeted at this handler, so
				// sendMessage needs no other setup.
				Message msg = this.fragment.handler.obtainMessage();
				msg.obj = resultMessage;
				msg.what = 2;
				this.fragment.handler.sendMessage(msg);
			} else {
				String resultMessage = resp.getString("em");
				Message msg = this.fragment.handler.obtainMessage();
				msg.obj = resultMessage;
				msg.what = 0;
				this.fragment.handler.sendMessage(msg);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
