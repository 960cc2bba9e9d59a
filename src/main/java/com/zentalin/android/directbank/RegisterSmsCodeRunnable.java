/*
 * Sends the registration SMS code request off the main thread and turns the JSON reply into a
 * Message for activity.handler. The message is what 2 on success, 0 on a server error code and 1
 * on any exception. The handler decides what each of these means on screen.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests an SMS code for the trimmed phone number on a background thread and reports the result
 * to activity.handler.
 */
class RegisterSmsCodeRunnable implements Runnable {
    final Activity_register_01 activity;

    RegisterSmsCodeRunnable(Activity_register_01 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 90000 ms, or 90 seconds, passed to HttpUtil.httpGet as its timeout.
        int timeout = 90000;
        String getCodeUrl = AppContext.getString(activity, R.string.bank_register_code);
        Map<String, Object> params = new HashMap<>();
        // Read from the EditText on the worker thread when run starts. Surrounding spaces are
        // dropped, so " 123 " is sent as "123".
        params.put("userName", activity.phoneEdit.getText().toString().trim());
        params.put("tradeKey", "ZXYHBS1000000026");
        params.put("smsKey", "VALIDATE_CODE_MSG");

        try {
            String resultStr = HttpUtil.httpGet(getCodeUrl, params, timeout);
            JSONObject object = new JSONObject(resultStr);
            // getString throws JSONException if "ec" is missing. That lands in the catch block and
            // posts what 1, not what 0.
            String errorCode = object.getString("ec");
            String errorMessage;
            Message m;
            // Success posts what=2 with the server message and disables getCodeText so no second
            // request can start from it.
            if (errorCode.equals("0")) {
                // A reply with "ec" of "0" but no "em" also throws here. It is then reported as
                // what 1, and getCodeText stays enabled.
                errorMessage = object.getString("em");
                m = activity.handler.obtainMessage();
                m.obj = errorMessage;
                m.what = 2;
                activity.handler.sendMessage(m);
                activity.getCodeText.setEnabled(false);
            } else {
                errorMessage = object.getString("em");
                m = activity.handler.obtainMessage();
                // Other codes post what=0 with message and code joined by "and", e.g.
                // "failedandE1".
                m.obj = errorMessage + "and" + errorCode;
                m.what = 0;
                activity.handler.sendMessage(m);
            }
        } catch (Exception e) {
            // Network or parse failures post what=1.
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
