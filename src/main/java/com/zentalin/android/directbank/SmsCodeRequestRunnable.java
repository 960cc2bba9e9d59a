/*
 * Requests an SMS verification code for the number in openPhoneInput and reports the outcome to
 * the fragment's handler as a message. run() blocks on the network, so it must run off the UI
 * thread. ec "0" sends what 2 and any other code sends what 0, each carrying em as obj.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SmsCodeRequestRunnable implements Runnable {
    final Fragment_save_money saveMoneyFragment;

    SmsCodeRequestRunnable(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void run() {
        String url = AppContext.getString(saveMoneyFragment.getActivity(), R.string.bank_register_code);
        String response = null;
        try {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            // tradeKey and smsKey are fixed values sent with every code request.
            requestParams.put("tradeKey", "ZXYHBS1000000001");
            requestParams.put("smsKey", "VALIDATE_CODE_MSG");
            requestParams.put("userName", saveMoneyFragment.openPhoneInput.getText());
            response = HttpUtil.httpGet(url, requestParams, 90000);
            // A null response makes the JSONObject constructor throw, and the catch below only
            // logs it, so no message reaches the handler.
            JSONObject resp = new JSONObject(response);
            String resultCode = resp.getString("ec");

            if ("0".equals(resultCode)) {
                String resultMessage = resp.getString("em");
                // obtainMessage takes a pooled Message bound to this handler, and sendMessage
                // queues it so handleMessage runs on the handler's thread rather than on this one.
                Message msg = saveMoneyFragment.handler.obtainMessage();
                msg.obj = resultMessage;
                msg.what = 2;
                saveMoneyFragment.handler.sendMessage(msg);
            } else {
                String resultMessage = resp.getString("em");
                Message msg = saveMoneyFragment.handler.obtainMessage();
                msg.obj = resultMessage;
                msg.what = 0;
                saveMoneyFragment.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
