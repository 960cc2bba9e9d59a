/*
 * Refreshes activity.passKey for Activity_reset_login_password from the random_sj endpoint.
 * requestRandomCode fetches the value on the worker thread, and handleRandomCodeResult parses it
 * on the main thread from onPostExecute.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密随机数 AsyncTask
 */
class ResetLoginPwdRandomTask extends AsyncTask {

    /**
     * This activity's passKey is the only state the task writes.
     */
    private final Activity_reset_login_password activity;

    ResetLoginPwdRandomTask(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    /**
     * Sends no parameters. Returns null when the request throws.
     */
    protected String requestRandomCode(Integer... Para) {
        String url = AppContext.getString(activity, R.string.random_sj);
        String json = null;
        try {
            // A new, empty parameter map is sent each time. The timeout is 1000 * 90 = 90000 ms.
            json = HttpUtil.httpGet(url, new HashMap<String, Object>(), 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * activity.passKey changes only when the code is "0". On any other code, or on a blank or
     * unparsable reply, the earlier value stays, and ChangePasswordTask encodes with whatever is
     * held.
     */
    protected void handleRandomCodeResult(String result) {
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                // getString throws if "ec" is absent, so a reply such as {} is logged and passKey
                // stays unchanged.
                if (jsonObj.getString("ec").equals("0")) {
                    JSONObject cdObj = jsonObj.getJSONObject("cd");
                    activity.passKey = cdObj.getString("random");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The execute arguments are ignored, and requestRandomCode is called with an empty varargs
        // array.
        return requestRandomCode();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRandomCodeResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
