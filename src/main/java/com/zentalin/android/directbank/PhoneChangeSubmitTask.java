/*
 * Submits the left fragment's phone change form as one GET request and acts on the JSON reply.
 * doInBackground builds the parameter map from the fragment's inputs and the value in
 * fragment.random. onPostExecute then runs on the UI thread and branches on ec: "0" saves the new
 * number and moves to SuccessActivity, two specific codes open a one-button dialog whose callback
 * clears code fields, and every other code shows the server message.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class PhoneChangeSubmitTask extends AsyncTask {
    final Fragment_changephone_left fragment;

    PhoneChangeSubmitTask(Fragment_changephone_left fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * RandomKeyFetchTask must have set fragment.random first, because that value both
     * encrypts the password and is sent as transPwdRandom. Any exception gives null.
     */
    protected String submitPhoneChange(Integer... arg) {
        String str = null;
        try {
            Map param = new HashMap();

            // With autoRefresh set, the customer id and app key come from fragment.app; otherwise
            // the fixed AppConfig values are sent under the same two keys.
            if (AppConfig.autoRefresh) {
                param.put("customerId", fragment.app.getCustomerId());
                param.put(AppConfig.appKeyValue, fragment.app.getAppKey());
            } else {
                param.put("customerId", AppConfig.pendingValue);
                param.put(AppConfig.appKeyValue, AppConfig.tempText);
            }

            param.put("oldPhoneNo", fragment.oldPhoneNumber);
            param.put("oldSmsCheck", fragment.oldPhoneCodeInput.getText());
            param.put("newPhoneNo", fragment.newPhoneInput.getText());
            param.put("newSmsCheck", fragment.newPhoneCodeInput.getText());
            param.put("tradeKey", "ZXYHBS1000000087");
            param.put("transferPassword", Utils.getSecureInput(fragment.passwordInput, fragment.random));
            param.put("transPwdRandom", fragment.random);
            param.put("channelNo", "ANDROID");

            // Any exception, including one raised while reading the inputs, leaves str null, which
            // handleResult turns into the load-failed toast.
            str = HttpUtil.httpGet(fragment.submitUrl, param, 90000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Null or blank replies show the load-failed toast. A JSONException is printed and nothing is
     * shown.
     */
    protected void handleResult(String result) {
        if (result == null || "".equals(result.trim())) {
            Utils.showLoadFailedToast(fragment.getActivity());
            return;
        }
        try {
            org.json.JSONObject b = new org.json.JSONObject(result);
            String ec = b.getString("ec");
            if (ec.equals("0")) {
                org.json.JSONObject h = new org.json.JSONObject(result.toString());
                // The returned object is not kept, but getJSONObject still throws when cd is
                // missing or not an object, and that skips every success step below.
                b.getJSONObject("cd");

                // The trimmed new number, passed through CryptoUtil.encrypt, replaces logName in
                // the user_name preferences; commit writes it synchronously before the screen
                // changes.
                SharedPreferences pre = fragment.getActivity().getSharedPreferences("user_name", Context.MODE_PRIVATE);
                String logName = CryptoUtil.encrypt(fragment.newPhoneInput.getText().toString().trim());
                pre.edit().putString("logName", logName).commit();

                // SuccessActivity receives the text to show under tip_message and this fragment's
                // name under from.
                Intent intent = new Intent(fragment.getActivity(), SuccessActivity.class);
                intent.putExtra("tip_message", "手机号码修改成功");
                intent.putExtra("from", "Fragment_changephone_left");
                fragment.startActivity(intent);

                // The argument is passed as a ready Integer[] so the cast in
                // SmsCodeRequestTask.doInBackground succeeds.
                new SmsCodeRequestTask(fragment).execute(new Integer[]{Integer.valueOf(0)});

                fragment.getActivity().finish();
            } else if ("ZXYHEC1000000095".equals(ec)) {
                String em = b.getString("em");
                MessageDialog.show(fragment.getActivity(), null, em, true, null, null, "知道了", new ResetPhoneCallback(this));
            } else if ("ZXYHEC1000000096".equals(ec)) {
                String em = b.getString("em");
                MessageDialog.show(fragment.getActivity(), null, em, true, null, null, "知道了", new ResetBothCallback(this));
            } else {
                Utils.showServerMessage(fragment.getActivity(), ec, b.getString("em").toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // The cast only succeeds when the caller passes an Integer[] array itself, as new
        // Integer[]{0} does; loose arguments to the raw execute are packed into an Object[] and
        // throw ClassCastException here.
        return submitPhoneChange((Integer[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which is why handleResult can show dialogs and toasts and start
        // activities.
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
