/*
 * Builds the set-trade-password request from the two secure password fields of
 * Activity_register_03, both read with activity.token. ValidateTradePwdTask stores that token just
 * before it calls startWorker. The HTTP call, JSON parsing and result choice all run on the
 * calling thread. The UI hears back only through messages.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submits the new trade password in the background. The result reaches the UI only through
 * activity.handler: what 1 carries the card number, what 0 carries the "em" text, and what 2
 * tells of a failed request or an unreadable reply.
 */
class SubmitTradePwdRunnable implements Runnable {
    private final Activity_register_03 activity;

    SubmitTradePwdRunnable(Activity_register_03 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = AppContext.getString(activity, R.string.setting_trade_psw);
        Map<String, Object> dataMap = new HashMap<>();
        // The stored customerId, or an empty string if none is stored, is passed to
        // CryptoUtil.loadCustomerId. This happens before AppConfig.pendingValue is read for the
        // request.
        SharedPreferences sp = activity.getSharedPreferences("user_name", Context.MODE_PRIVATE);
        CryptoUtil.loadCustomerId(sp.getString("customerId", ""));
        dataMap.put("customerId", AppConfig.pendingValue);
        // Both passwords are read through the same token, and that token is also sent as
        // randomNum.
        dataMap.put("transPwd", Utils.getSecureInput(activity.passwordEdit, activity.token));
        dataMap.put("confirmTransPwd", Utils.getSecureInput(activity.repeatEdit, activity.token));
        dataMap.put("tradeKey", "ZXYHBS1000000062");
        dataMap.put("randomNum", activity.token);
        try {
            String payload = HttpUtil.httpGet(url, dataMap, 1000 * 90);
            // A failed request, a reply that is not JSON, or a reply missing ec, cd, cardNoTemp or
            // em ends in the catch, which posts what 2.
            JSONObject jo = new JSONObject(payload);
            if (jo.getString("ec").equals("0")) {
                // cardNoTemp goes to the handler as msg.obj with what 1.
                String cardNum = jo.getJSONObject("cd").getString("cardNoTemp");
                Message msg = activity.handler.obtainMessage();
                msg.obj = cardNum;
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else {
                String msgStr = jo.getString("em");
                Message msg = activity.handler.obtainMessage();
                msg.obj = msgStr;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
