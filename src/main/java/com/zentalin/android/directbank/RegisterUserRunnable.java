/*
 * Sends the new user's phone number, both passwords, SMS code and random value to the registration
 * URL, then reports the result to the activity's handler. run makes the blocking request itself
 * and reaches the activity through RegisterUserRandomTask. On ec "0" the returned customerId is
 * saved in the user_name preferences and in AppConfig.pendingValue, where BindBankCardTask later
 * reads it, and what=5 is posted. One error code posts what=4 and the rest post what=0.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submits the registration on a background thread, using the random value that RegisterUserRandomTask
 * stored in activity.randomNum.
 */
class RegisterUserRunnable implements Runnable {
    final RegisterUserRandomTask task;

    RegisterUserRunnable(RegisterUserRandomTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int timeout = 90000;
        String url = AppContext.getString(task.activity, R.string.bank_register_newuser);
        Map<String, Object> params = new HashMap<>();
        // The phone number is sent as typed; unlike the SMS code below, it is not trimmed.
        params.put("userName", task.activity.phoneEdit.getText().toString());
        // Both password fields are passed with the same activity.randomNum that is also sent as
        // randomNum, so all three agree within one request.
        params.put("loginPassword", Utils.getSecureInput(task.activity.passwordEdit, task.activity.randomNum));
        params.put("confirmPassword", Utils.getSecureInput(task.activity.passwordRepeatEdit, task.activity.randomNum));
        params.put("randomNum", task.activity.randomNum);
        params.put("smsCheck", task.activity.codeEdit.getText().toString().trim());
        // tradeKey and channelNo are fixed values sent with every registration.
        params.put("tradeKey", "ZXYHBS1000000026");
        params.put("channelNo", "ANDROID");

        try {
            String resultString = HttpUtil.httpGet(url, params, timeout);
            JSONObject object = new JSONObject(resultString);
            String errorCode = object.getString("ec");

            String errorMessage;
            Message msg;
            JSONObject cd;
            SharedPreferences loginPref;
            if (errorCode.equals("0")) {
                errorMessage = object.getString("em");
                cd = object.getJSONObject("cd");
                loginPref = task.activity.getSharedPreferences("user_name", Context.MODE_PRIVATE);
                // commit writes synchronously before the handler is told, so customerId is already
                // stored when what=5 is handled.
                loginPref.edit().putString("customerId", cd.getString("customerId")).commit();
                // pendingValue is static and is read later as customerId by BindBankCardTask.
                AppConfig.pendingValue = cd.getString("customerId");
                msg = task.activity.handler.obtainMessage();
                msg.obj = errorMessage;
                msg.what = 5;
                task.activity.handler.sendMessage(msg);
            } else if("ZXYHEC1000000083".equals(errorCode)) {
                errorMessage = object.getString("em");
                msg = task.activity.handler.obtainMessage();
                // em and ec are joined with the literal text "and" between them; for example, em
                // "X" with ec "Y" gives "XandY".
                msg.obj = errorMessage + "and" + errorCode;
                // what=4 is used only for this ec value; every other failure posts what=0.
                msg.what = 4;
                task.activity.handler.sendMessage(msg);
            } else {
                errorMessage = object.getString("em");
                msg = task.activity.handler.obtainMessage();
                msg.obj = errorMessage + "and" + errorCode;
                msg.what = 0;
                task.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // A failed request or an unreadable reply posts what=1.
            e.printStackTrace();
            // sendEmptyMessage sends no text, so obj is null in this case.
            task.activity.handler.sendEmptyMessage(1);
        }
    }
}
