/*
 * Builds the SMS code request for the unfreeze screen and turns the JSON reply into a message for
 * activity.handler. It sends the request with a 90-second timeout on whatever thread runs it. The
 * parameters are two fixed keys plus a customer id and key value. These come either from
 * activity.app or from AppConfig, depending on AppConfig.autoRefresh.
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
 * Requests an SMS verification code off the main thread and reports to the activity's handler. Any
 * exception is only printed, so the handler then gets no message at all.
 */
class UnfreezeSmsCodeRunnable implements Runnable {
    /**
     * Gives access to the screen's app object for the account values and to the handler that
     * receives the result.
     */
    final Activity_apply_unfreeze activity;

    UnfreezeSmsCodeRunnable(Activity_apply_unfreeze act) {
        activity = act;
    }

    @Override
    public void run() {
        // The endpoint is a string resource, read through AppContext with the activity as context.
        String url = AppContext.getString(activity, R.string.bank_register_cscode);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tradeKey", "ZXYHBS1000000142");
        map.put("smsKey", "VALIDATE_CODE_MSG");
        // With autoRefresh off, the AppConfig placeholder id and key value are sent instead of the
        // logged-in customer's id and token.
        if (AppConfig.autoRefresh) {
            map.put("customerId", activity.app.getCustomerId());
            map.put(AppConfig.appKeyValue, activity.app.getAppKey());
        } else {
            map.put("customerId", AppConfig.pendingValue);
            map.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        try {
            // 90000 is the timeout passed to HttpUtil. A network failure, a body that is not JSON,
            // or a missing "ec" key all land in the catch below.
            String response = HttpUtil.httpGet(url, map, 90000);
            JSONObject jo = new JSONObject(response);
            // An "ec" of "0" posts what 2 carrying "em"; any other code posts what 0 carrying
            // "em".
            if ("0".equals(jo.getString("ec"))) {
                String em = jo.getString("em");
                // obtainMessage binds the message to activity.handler, so sendMessage delivers it
                // on that handler's thread rather than this one.
                Message msg = activity.handler.obtainMessage();
                msg.obj = em;
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else {
                String em = jo.getString("em");
                Message msg = activity.handler.obtainMessage();
                msg.obj = em;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
