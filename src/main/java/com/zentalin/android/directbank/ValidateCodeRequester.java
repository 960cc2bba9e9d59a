/*
 * Requests a validation SMS for the trimmed number in fragment.phoneInput and reports the outcome
 * to fragment.handler as a Message whose obj is the server's em text. run() blocks on the GET
 * itself, and the handler then processes the message on its own looper. If the request or parsing
 * fails, no message is sent at all.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

class ValidateCodeRequester implements Runnable {
    final Fragment_changephone_right fragment;

    ValidateCodeRequester(Fragment_changephone_right fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map params = new HashMap();
        params.put("userName", fragment.phoneInput.getText().toString().trim());
        params.put("tradeKey", "ZXYHBS1000000124");
        params.put("smsKey", "VALIDATE_CODE_MSG");
        try {
            // A null body makes the JSONObject constructor throw; that case, like a missing ec or
            // em, ends in the catch with nothing sent to the handler.
            String body = HttpUtil.httpGet(fragment.validateCodeUrl, params, 90000);
            org.json.JSONObject b = new org.json.JSONObject(body);
            String ec = b.getString("ec");
            if (ec.equals("0")) {
                String em = b.getString("em");
                Message msg = fragment.handler.obtainMessage();
                msg.obj = em;

                // what is 2 when ec is "0" and 0 for any other code, so the handler tells the two
                // outcomes apart by this value alone.
                msg.what = 2;
                fragment.handler.sendMessage(msg);

            } else {
                String em = b.getString("em");
                Message msg = fragment.handler.obtainMessage();
                msg.obj = em;
                msg.what = 0;
                fragment.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
