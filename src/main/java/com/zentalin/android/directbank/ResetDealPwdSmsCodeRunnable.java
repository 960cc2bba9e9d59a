/*
 * Asks the server for an SMS verification code for Activity_reset_deal_password. It builds the
 * request from the AppConfig mode flags and posts the outcome to activity.handler. It runs on a
 * worker thread, and the handler reacts to what 2 or what 0 on the main thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests an SMS code in the background. On a zero "ec" it posts what 2 with the "em" text;
 * otherwise it posts what 0 with that text.
 */
class ResetDealPwdSmsCodeRunnable implements Runnable {
    private final Activity_reset_deal_password activity;

    ResetDealPwdSmsCodeRunnable(Activity_reset_deal_password activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the bank_register_cscode URL resource, which is a different endpoint from
        // registration's bank_register_code.
        String url = AppContext.getString(activity, R.string.bank_register_cscode);
        Map<String, Object> dataMap = new HashMap<>();
        // tradeKey and smsKey are fixed for this request. Only the customer fields change with
        // AppConfig.autoRefresh.
        dataMap.put("tradeKey", "ZXYHBS1000000063");
        dataMap.put("smsKey", "VALIDATE_CODE_MSG");
        // autoRefresh takes the customer id and key value from the app; otherwise the static
        // AppConfig values are sent.
        if (AppConfig.autoRefresh) {
            dataMap.put("customerId", activity.app.getCustomerId());
            // The key's name comes from AppConfig.appKeyValue rather than a literal, so both the
            // parameter's name and its value depend on AppConfig.
            dataMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
        } else {
            dataMap.put("customerId", AppConfig.pendingValue);
            dataMap.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        try {
            // 1000 * 90 is 90000 ms, the same 90-second timeout the other requests use.
            String payload = HttpUtil.httpGet(url, dataMap, 1000 * 90);
            JSONObject jo = new JSONObject(payload);
            // A reply without "ec" or "em" throws JSONException and falls into the catch block, so
            // the screen gets no message at all.
            if (jo.getString("ec").equals("0")) {
                // On success "em" is still passed along; the handler starts the countdown only
                // when it is null or empty.
                String msgStr = jo.getString("em");
                Message msg = activity.handler.obtainMessage();
                msg.obj = msgStr;
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else {
                // Only "em" goes into obj. Unlike in registration, the error code is not appended.
                String msgStr = jo.getString("em");
                Message msg = activity.handler.obtainMessage();
                msg.obj = msgStr;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Failures are only logged, and no message is posted.
            e.printStackTrace();
        }
    }
}
