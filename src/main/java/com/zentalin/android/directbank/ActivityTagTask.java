/*
 * Fetches the activity tag for the account screen in the background and shows or hides the profit
 * banner on MyAccountNewActivity from the reply. doInBackground sends a GET with the customer id
 * and a 90000 ms timeout, and any exception leaves the result null. onPostExecute runs on the UI
 * thread, parses the JSON and changes profitLayout and profitText only when ec is "0".
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询活动标签
 */
class ActivityTagTask extends AsyncTask<Integer, Integer, String> {
    final MyAccountNewActivity activity;

    ActivityTagTask(MyAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        String result = null;
        String requestUrl = AppContext.getString(activity, R.string.get_jiekou_biaoqian);
        try {
            Map<String, Object> serviceParams = new HashMap<String, Object>();
            // With autoRefresh on, the real customer id from activity.app is sent; otherwise
            // AppConfig.pendingValue goes in its place.
            if (AppConfig.autoRefresh) {
                serviceParams.put("customerId", activity.app.getCustomerId());
            } else {
                serviceParams.put("customerId", AppConfig.pendingValue);
            }

            result = HttpUtil.httpGet(requestUrl, serviceParams, 90000);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null or blank reply, as after a failed request, leaves the banner as it was.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject resultJson = new JSONObject(result);
                String ec = resultJson.getString("ec");
                String em = resultJson.getString("em");
                if (ec.equals("0")) {
                    JSONObject cd = resultJson.getJSONObject("cd");
                    String activityStatus = cd.getString("activityStatus");
                    // An activityStatus of "0" shows the banner with activityMsg as its text; any
                    // other value hides it.
                    if (activityStatus.equals("0")) {
                        activity.profitLayout.setVisibility(View.VISIBLE);
                        activity.profitText.setText(cd.getString("activityMsg"));
                    } else {
                        activity.profitLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {

                // A reply missing ec, em, cd, activityStatus or activityMsg ends up here, and the
                // banner keeps its current state.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
