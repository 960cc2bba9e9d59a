/*
 * Fetches an activity-status reply from the server on a background thread and uses it to show or
 * hide the wallet screen's income banner. doInBackground calls loadActivityStatus, which sends one
 * HTTP GET, and onPostExecute hands its string result to handleActivityStatus on the UI thread.
 * The two halves share only the Activity_wallet passed in, whose app field is read and whose
 * incomeLayout and incomeText views are changed.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载活动状态 AsyncTask
 */
class ActivityStatusTask extends AsyncTask {

    /**
     * Wallet screen that supplies the customer id and owns the banner views this task changes.
     */
    private final Activity_wallet activity;

    ActivityStatusTask(Activity_wallet activity) {
        this.activity = activity;
    }

    protected String loadActivityStatus(Integer... para) {
        String url = AppContext.getString(activity, R.string.get_jiekou_biaoqian);
        String result = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // When AppConfig.autoRefresh is true the customer id comes from activity.app;
            // otherwise AppConfig.pendingValue is sent under the same key.
            if (AppConfig.autoRefresh) {
                map.put("customerId", activity.app.getCustomerId());
            } else {
                map.put("customerId", AppConfig.pendingValue);
            }
            // Timeout is 1000 * 90 = 90000 ms. Any exception is printed and swallowed, so the
            // method returns null and the handler then does nothing.
            result = HttpUtil.httpGet(url, map, 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleActivityStatus(String result) {
        // Null, empty or whitespace-only replies are ignored, leaving the banner as it was.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String errCode = jsonObj.getString("ec");
                // A reply lacking ec or em throws JSONException, which the catch below only
                // prints, so the banner stays unchanged.
                String errMsg = jsonObj.getString("em");

                // Only ec "0" touches the view; any other code leaves the banner as it was.
                if (errCode.equals("0")) {
                    JSONObject cdObj = jsonObj.getJSONObject("cd");
                    String activityStatus = cdObj.getString("activityStatus");

                    // The banner shows activityMsg only when activityStatus is "0" and
                    // AppConfig.hasLoggedIn is true. Any other status, or not logged in, hides it
                    // with INVISIBLE, which keeps its layout space.
                    if (activityStatus.equals("0")) {
                        if (AppConfig.hasLoggedIn) {
                            activity.incomeLayout.setVisibility(View.VISIBLE);
                            activity.incomeText.setText(cdObj.getString("activityMsg"));
                        } else {
                            activity.incomeLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        activity.incomeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadActivityStatus((Integer[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, so the view changes in handleActivityStatus happen on the thread
        // Android requires.
        handleActivityStatus((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
