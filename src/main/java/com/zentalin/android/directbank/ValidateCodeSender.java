/*
 * Requests an SMS verification code for the password-reset screen and reports the outcome through
 * activity.handler. run makes a blocking HTTP GET, so it must run off the UI thread. It then posts
 * a Message carrying the server's em text, with what set to 2 when ec is "0" and 0 otherwise.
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
 * 获取短信验证码 Runnable
 */
class ValidateCodeSender implements Runnable {

    private final Activity_reset_login_password activity;

    ValidateCodeSender(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String smsUrl = AppContext.getString(activity, R.string.bank_register_cscode);
        Map<String, Object> map = new HashMap<String, Object>();
        // The same tradeKey that ChangePasswordTask sends with the password change.
        map.put("tradeKey", "ZXYHBS1000000136");
        map.put("smsKey", "VALIDATE_CODE_MSG");

        // When AppConfig.autoRefresh is true the customer id and app key come from activity.app;
        // otherwise AppConfig.pendingValue and AppConfig.tempText are sent.
        if (AppConfig.autoRefresh) {
            map.put("customerId", activity.app.getCustomerId());
            map.put(AppConfig.appKeyValue, activity.app.getAppKey());
        } else {
            map.put("customerId", AppConfig.pendingValue);
            map.put(AppConfig.appKeyValue, AppConfig.tempText);
        }

        try {
            String smsSubmitResult = HttpUtil.httpGet(smsUrl, map, 1000 * 90);
            // A null or non-JSON reply throws here. The catch only prints it, so no message is
            // posted to the handler.
            JSONObject smsSubmitObj = new JSONObject(smsSubmitResult);
            String smsSubmitErrCode = smsSubmitObj.getString("ec");

            if (smsSubmitErrCode.equals("0")) {
                String smsSubmitErrMsg = smsSubmitObj.getString("em");
                // obtainMessage takes a Message from the pool with activity.handler already set as
                // its target.
                Message msg = activity.handler.obtainMessage();
                msg.obj = smsSubmitErrMsg;
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else {
                String smsSubmitErrMsg = smsSubmitObj.getString("em");
                Message msg = activity.handler.obtainMessage();
                msg.obj = smsSubmitErrMsg;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
