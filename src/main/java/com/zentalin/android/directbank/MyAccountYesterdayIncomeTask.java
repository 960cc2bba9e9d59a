/*
 * Fetches yesterday's income record for MyAccountActivity in the background and applies it to the
 * screen. onPreExecute shows the activity's shared pendingTask dialog, and doInBackground builds
 * the query and performs the GET. onPostExecute then closes that dialog, parses the JSON reply and
 * updates accountInfo, frozen and the balance views. The task reads and writes the activity's
 * fields directly, so the activity it was built with is the one whose state changes.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MyAccountYesterdayIncomeTask extends AsyncTask<Integer, Integer, String> {
    /**
     * Activity whose dialog, account fields and balance views this task reads and writes, held for
     * the whole run.
     */
    final MyAccountActivity activity;

    MyAccountYesterdayIncomeTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends fundNo, taken from AppConfig.merchantCode, along with customerId. Returns null if the
     * request throws.
     */
    @Override
    protected String doInBackground(Integer... params) {
        String result = null;
        // The endpoint URL comes from the string resource yesterday_income_action, resolved
        // through the activity.
        String requestUrl = AppContext.getString(activity, R.string.yesterday_income_action);
        try {
            Map<String, Object> serviceParams = new HashMap<String, Object>();
            serviceParams.put("fundNo", AppConfig.merchantCode);
            // With autoRefresh set, the customer id and app key come from activity.app; otherwise
            // both take fixed AppConfig values. Either way the map always carries the same three
            // keys.
            if (AppConfig.autoRefresh) {
                serviceParams.put("customerId", activity.app.getCustomerId());
                serviceParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                serviceParams.put("customerId", AppConfig.pendingValue);
                serviceParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }

            // The third argument, 90000, is passed unchanged to HttpUtil.httpGet, and the reply
            // string becomes the value onPostExecute receives.
            result = HttpUtil.httpGet(requestUrl, serviceParams,
                                      90000);
        } catch (Exception e) {

            // Any exception, including one thrown while reading activity.app, leaves result null,
            // which onPostExecute treats like an empty reply.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The loading dialog is dismissed before any parsing, so it also closes on a null or
        // failed response.
        if (activity.pendingTask != null) {
            activity.pendingTask.dismiss();
            activity.pendingTask = null;
        }
        // A null, empty or whitespace-only reply skips all parsing, so the balance views keep
        // their old text and no toast appears.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject resultJson = new JSONObject(result);
                // getString throws JSONException when ec or em is absent, and em is read before ec
                // is tested, so a success reply also needs em.
                String ec = resultJson.getString("ec");
                String em = resultJson.getString("em");
                if (ec.equals("0")) {
                    JSONObject cd = resultJson.getJSONObject("cd");
                    // accountInfo is replaced whole by the parsed cd object; a missing cd throws
                    // into the catch below and shows the load-failed toast.
                    activity.accountInfo = DirectBankResponseParser.parseYesterdayIncom(cd);
                    // Status "7" sets frozen and any other status clears it. updateQdDjVisibility
                    // receives the new value, and refreshBalance runs after accountInfo is
                    // replaced.
                    if ("7".equals(activity.accountInfo.getStatus())) {
                        activity.frozen = true;
                    } else {
                        activity.frozen = false;
                    }
                    activity.updateQdDjVisibility(activity.frozen);
                    activity.refreshBalance();
                } else {
                    // For code ZXYHEC1000000036 or message 没有相关数据, the balance shows as ¥0.00,
                    // split across the two text views. Other failure codes show nothing.
                    if(ec.equals("ZXYHEC1000000036") || em.equals("没有相关数据") ){
                        activity.bigBalanceText.setText("¥0.");
                        activity.smallBalanceText.setText("00");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only a JSON parse failure shows the load-failed toast.
                Utils.showLoadFailedToast(activity);
            }
        }
    }

    /**
     * An open pendingTask is reused. The dialog cannot be cancelled while the query runs.
     */
    @Override
    protected void onPreExecute() {
        if (activity.pendingTask == null) {
            activity.pendingTask = LoadingDialog.create(activity);
            activity.pendingTask.setMessage("用绳命在努力加载中......");
        }
        // setCancelable and show also run for a reused dialog, so one that was left cancelable or
        // hidden is locked and shown again.
        activity.pendingTask.setCancelable(false);
        activity.pendingTask.show();
        super.onPreExecute();
    }

}
