/*
 * An AsyncTask that gets the server random for the add-card screen. doInBackground issues an HTTP
 * GET with no parameters off the main thread. onPostExecute runs on the main thread and parses the
 * reply, so passKey is written only there.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the "random" value into Activity_add_bankcard.passKey.
 */
class AddBankcardRandomTask extends AsyncTask<Integer, Void, String> {
    final Activity_add_bankcard activity;

    AddBankcardRandomTask(Activity_add_bankcard activity){
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return fetchRandomNumber(params);
    }

    protected String fetchRandomNumber(Integer... params) {
        String path = AppContext.getString(activity, R.string.random_sj);
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Any failure in the request is printed and leaves result null, which
            // parseRandomNumber then ignores.
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


    @Override
    protected void onPostExecute(String result) {
        parseRandomNumber(result);
    }

    protected void parseRandomNumber(String result) {
        // A null or blank response leaves passKey unchanged.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject root = new JSONObject(result);
                // The reply is expected as {"ec":"0","cd":{"random":"…"}}. A missing "ec", "cd" or
                // "random" throws JSONException, which is caught below.
                String responseCode = root.getString("ec");
                // Only code "0" sets passKey. Any other code, or a parse error, keeps whatever
                // value passKey held before.
                if (responseCode.equals("0")) {
                    JSONObject child = root.getJSONObject("cd");
                    activity.passKey = child.getString("random");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
