/*
 * Queries yesterday's income for the fund in AppConfig.merchantCode and fills the balance views of
 * MyAccountNewActivity. onPreExecute shows the shared activity.loader and doInBackground calls
 * queryYesterdayIncome. onPostExecute hands the body to showYesterdayIncome, which stores the
 * parsed result in activity.incomeInfo and calls activity.refreshBalance to draw it. Every view
 * and field written belongs to the activity.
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

/**
 * Fetches yesterday's income for MyAccountNewActivity. It shares activity.loader with the other
 * account tasks, and whichever task finishes first dismisses and clears that loader.
 */
class MyAccountNewIncomeTask  extends AsyncTask<Integer, Void, String> {
    /**
     * The owning screen, which holds loader, app, incomeInfo and the four balance TextViews this
     * task writes.
     */
    final MyAccountNewActivity activity;
    MyAccountNewIncomeTask(MyAccountNewActivity activity){
        this.activity=activity;
    }
    @Override
    protected void onPreExecute() {
        // The loader is created only when none exists, so tasks running together reuse one dialog
        // instead of stacking several.
        if(activity.loader==null){
            activity.loader = LoadingDialog.create(activity);
            activity.loader.setMessage("用绳命在努力加载中......");              }
        activity.loader.setCancelable(false);
        activity.loader.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return queryYesterdayIncome(params);
    }

    /**
     * Returns null when the request throws. showYesterdayIncome treats a null or blank result as
     * nothing to show.
     */
    protected String queryYesterdayIncome(Integer... params) {
        String path = AppContext.getString(activity, R.string.yesterday_income_action);
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // The fund number is sent on every request, whichever identity branch follows.
            paramsMap.put("fundNo", AppConfig.merchantCode);

            // When autoRefresh is off, fixed AppConfig values are sent instead of the session's
            // customer id and key.
            if (AppConfig.autoRefresh) {
                paramsMap.put("customerId", activity.app.getCustomerId());
                paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                paramsMap.put("customerId", AppConfig.pendingValue);
                paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Any exception in the try, including one from the session getters, leaves result
            // null.
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        showYesterdayIncome(result);
    }

    /**
     * Runs on the UI thread. The loader is closed before the result is examined, so a failed
     * request still removes the dialog.
     */
    protected void showYesterdayIncome(String result) {

        if (activity.loader != null) {
            activity.loader.dismiss();
            activity.loader = null;
        }
        // A null or blank result skips the zeroing too, so the previous figures stay on screen.
        if (result != null && !"".equals(result.trim())) {
            // Zeros are set first, so an unmatched error code or a JSON failure shows "¥0.00"
            // instead of older figures. The amount is split into an integer part and a fraction
            // view.
            activity. bigBalance.setText("\u00a50.");
            activity. smallBalance.setText("00");
            activity.  yesterdayIncome.setText("0.00");
            activity. accountTotal.setText("0.00");
            try {
                JSONObject root = new JSONObject(result);
                String responseCode = root.getString("ec");
                // em is read before ec is checked, so a success reply without em throws and ends
                // in the load-failed toast.
                String responseMessage = root.getString("em");
                if (responseCode.equals("0")) {
                    JSONObject child = root.getJSONObject("cd");
                    // incomeInfo is set before refreshBalance runs, and refreshBalance draws from
                    // it and overwrites the zero placeholders.
                    activity.incomeInfo = DirectBankResponseParser.parseYesterdayIncom(child);
                    activity.refreshBalance();
                }else if(responseCode.equals("ZXYHEC1000000036") || "21110000000002".equals(responseCode) || (responseMessage.equals("没有相关数据"))) {
                    // Reached for code ZXYHEC1000000036, code 21110000000002 or the message
                    // 没有相关数据, and it writes the same zeros as above. Any other non-zero code shows
                    // no message and keeps those zeros.
                    activity. bigBalance.setText("\u00a50.");
                    activity. smallBalance.setText("00");
                    activity.  yesterdayIncome.setText("0.00");
                    activity. accountTotal.setText("0.00");
                }
            } catch (JSONException e) {
                // Malformed JSON shows the load-failed toast and leaves the zero placeholders.
                e.printStackTrace();
                Utils.showLoadFailedToast(activity);
            }
        }
    }

}
