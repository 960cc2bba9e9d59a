/*
 * Asks the server, on behalf of the left fragment, to send an SMS code, using the send_msg_action
 * URL with tradeKey ZXYHBS1000000086 and smsKey CHANGE_PASS_MOBILE_MSG. The request runs in
 * doInBackground. onPostExecute shows the server's ec and em only when ec is not "0"; success, a
 * blank reply and unparsable JSON produce no message. PhoneChangeSubmitTask starts it after a
 * successful change.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class SmsCodeRequestTask extends AsyncTask {
    final Fragment_changephone_left fragment;

    SmsCodeRequestTask(Fragment_changephone_left fragment) {
        super();
        this.fragment = fragment;
    }

    protected String requestSmsCode(Integer... arg) {
        String conn = AppContext.getString(fragment.getActivity(), R.string.send_msg_action);
        String str = null;
        try {
            Map param = new HashMap();

            // autoRefresh decides whether the session's customer id and app key or the fixed
            // AppConfig values are sent.
            if (AppConfig.autoRefresh) {
                param.put("customerId", fragment.app.getCustomerId());
                param.put(AppConfig.appKeyValue, fragment.app.getAppKey());
            } else {
                param.put("customerId", AppConfig.pendingValue);
                param.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            param.put("tradeKey", "ZXYHBS1000000086");
            param.put("smsKey", "CHANGE_PASS_MOBILE_MSG");
            // Any exception is printed and leaves str null, which the handler ignores.
            str = HttpUtil.httpGet(conn, param, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    protected void handleSmsCodeResult(String result) {
        if (result == null || "".equals(result.trim())) {
            return;
        }

        try {
            org.json.JSONObject b = new org.json.JSONObject(result);
            String ec = b.getString("ec");
            if (!ec.equals("0")) {
                // em is read only on this failure branch, so a success reply does not need to
                // carry em.
                Utils.showServerMessage(fragment.getActivity(), ec, b.getString("em"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // Callers must pass an Integer[] array itself; loose arguments to the raw execute become
        // an Object[] and this cast throws ClassCastException.
        return requestSmsCode((Integer[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSmsCodeResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
