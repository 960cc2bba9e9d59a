/*
 * Checks the identity card number typed in the registration form against a server and reports the
 * result through the activity's handler. run makes the blocking HTTP request itself, so it must
 * run on a worker thread. It reaches the activity through the focus listener it holds. A valid
 * card posts em with what=1; every error code posts em with what=0, and one code also sets isBound
 * while another adds arg1=1.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CheckIdCardRunnable implements Runnable {
    final RegisterBankCardFocusListener listener;

    CheckIdCardRunnable(RegisterBankCardFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int timeout = 90000;
        String url = AppContext.getString(listener.activity, R.string.check_identif_card);
        Map<String, Object> params = new HashMap<>();
        // The edit field is read on whatever thread runs this Runnable.
        params.put("identifyCard", listener.activity.identityEdit.getText().toString());
        try {
            String resultStr = HttpUtil.httpGet(url, params, timeout);
            JSONObject object = new JSONObject(resultStr);
            String errorCode = object.getString("ec");
            String errorMessage;
            Message msg;
            if (errorCode.equals("0")) {
                errorMessage = object.getString("em");
                msg = listener.activity.handler.obtainMessage();
                msg.obj = errorMessage;
                // what=1 marks the only success case; all error branches use what=0.
                msg.what = 1;
                listener.activity.handler.sendMessage(msg);
            } else if (errorCode.equals("ZXYHEC1000010007")) {
                // Same handling as BindBankCardTask for this code: isBound is set before the
                // message is sent.
                listener.activity.isBound = true;
                errorMessage = object.getString("em");
                msg = listener.activity.handler.obtainMessage();
                msg.obj = errorMessage;
                msg.what = 0;
                listener.activity.handler.sendMessage(msg);
            } else if (errorCode.equals("ZXYHEC1000000070")) {
                errorMessage = object.getString("em");
                msg = listener.activity.handler.obtainMessage();
                // arg1 = 1 separates this code from the generic what=0 error in the else branch.
                msg.arg1 = 1;
                msg.obj = errorMessage;
                msg.what = 0;
                listener.activity.handler.sendMessage(msg);
            } else {
                errorMessage = object.getString("em");
                msg = listener.activity.handler.obtainMessage();
                msg.obj = errorMessage;
                msg.what = 0;
                listener.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Network and parse failures are only logged; no message is sent, so the screen gets
            // no result in that case.
            e.printStackTrace();
        }
    }
}
