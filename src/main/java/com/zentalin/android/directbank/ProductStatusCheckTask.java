/*
 * Asks the server for a status value for the current customer on a background thread and stores it
 * in the static AppConfig.selectedId. checkProductStatus sends one HTTP GET with the customer id
 * and app key and returns the raw reply. onPostExecute passes that reply to handleProductStatus on
 * the UI thread. No view is touched; the result can only be seen through AppConfig.selectedId.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态检查 AsyncTask
 */
class ProductStatusCheckTask extends AsyncTask {

    private final Activity_wallet activity;

    ProductStatusCheckTask(Activity_wallet activity) {
        this.activity = activity;
    }

    protected String checkProductStatus(Integer... para) {
        String url = AppContext.getString(activity, R.string.check_statue);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // When AppConfig.autoRefresh is true the customer id and app key come from
            // activity.app; otherwise AppConfig.pendingValue and AppConfig.tempText are sent.
            if (AppConfig.autoRefresh) {
                map.put("customerId", activity.app.getCustomerId());
                map.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                map.put("customerId", AppConfig.pendingValue);
                map.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Timeout is 90 seconds. Any exception is printed and returns null, which the handler
            // ignores.
            result = HttpUtil.httpGet(url, map, 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleProductStatus(String result) {
        // The reply is not trimmed here, so a whitespace-only reply reaches the JSON parser, which
        // throws; the exception is caught and printed.
        if (result != null && !"".equals(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String code = jsonObj.getString("ec");

                // Only code "0" updates AppConfig.selectedId. ZXYHEC1000000036 and every other
                // code leave the earlier value in place.
                if ("0".equals(code)) {
                    JSONObject cdObj = jsonObj.getJSONObject("cd");
                    // A missing cd or status throws JSONException, and selectedId keeps its
                    // previous value.
                    AppConfig.selectedId = cdObj.getString("status");
                } else if ("ZXYHEC1000000036".equals(code)) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return checkProductStatus((Integer[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleProductStatus((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
