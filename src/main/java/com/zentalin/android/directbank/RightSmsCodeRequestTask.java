/*
 * Asks the server, on behalf of the right fragment, to send an SMS code, using the send_msg_action
 * URL with tradeKey ZXYHBS1000000086 and smsKey CHANGE_PASS_MOBILE_MSG. The GET runs in
 * doInBackground. onPostExecute only reports failures, showing the server's ec and em when ec is
 * not "0", and stays silent on success, on a blank reply and on unparsable JSON.
 * PhoneChangeSubmitTaskRight starts it after a successful submit.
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

class RightSmsCodeRequestTask extends AsyncTask {
    final Fragment_changephone_right fragment;

    RightSmsCodeRequestTask(Fragment_changephone_right fragment) {
        super();
        this.fragment = fragment;
    }

    protected String requestSmsCode(Integer... arg) {
        String conn = AppContext.getString(fragment.getActivity(), R.string.send_msg_action);
        String str = null;
        try {
            Map param = new HashMap();

            // autoRefresh picks between the session's customer id and app key and the fixed
            // AppConfig values.
            if (AppConfig.autoRefresh) {
                param.put("customerId", fragment.app.getCustomerId());
                param.put(AppConfig.appKeyValue, fragment.app.getAppKey());
            } else {
                param.put("customerId", AppConfig.pendingValue);
                param.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            param.put("tradeKey", "ZXYHBS1000000086");
            param.put("smsKey", "CHANGE_PASS_MOBILE_MSG");
            // Any exception leaves str null, which handleSmsCodeResult returns on without showing
            // anything.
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
            // em is read before ec is checked, so a reply with ec "0" but no em still throws
            // JSONException, which is only printed.
            String em = b.getString("em");
            if (!ec.equals("0")) {
                Utils.showServerMessage(fragment.getActivity(), ec, em);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // The cast succeeds only for an Integer[] passed as the array itself, as new Integer[]{0}
        // is; otherwise ClassCastException is thrown.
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
