/*
 * Loads page one of the history income records for fund AppConfig.merchantCode and hands the
 * parsed data to Activity_bill_careful. onPreExecute shows a ProgressDialog owned by this task.
 * doInBackground sends the fund, page and identity fields through HttpUtil.httpGet. onPostExecute
 * dismisses the dialog, and when "ec" is "0" it stores
 * DirectBankResponseParser.parseHistoryIncome's result in activity.historyIncome and then calls
 * activity.initListeners. An empty reply, a non-zero code or a JSON error leaves the activity as
 * it was and shows nothing.
 */
package com.zentalin.android.directbank;

import android.app.ProgressDialog;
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

class HistoryIncomeTask extends AsyncTask<Integer, Integer, String> {
    /**
     * Unlike the activity-held loadingDialog used by other tasks, this dialog belongs only to this
     * task.
     */
    private ProgressDialog progressDialog;
    final Activity_bill_careful activity;

    HistoryIncomeTask(Activity_bill_careful act) {
        activity = act;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return fetchHistoryIncome(params);
    }

    protected String fetchHistoryIncome(Integer[] params) {
        String acturl = AppContext.getString(activity, R.string.history_income_action);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("fundNo", AppConfig.merchantCode);
            // Only the first page is requested, with AppConfig.pageSize as the page size.
            map.put("pageNo", "1");
            map.put("pageSize", AppConfig.pageSize);
            if (AppConfig.autoRefresh) {
                map.put("customerId", activity.app.getCustomerId());
                map.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                map.put("customerId", AppConfig.pendingValue);
                map.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            result = HttpUtil.httpGet(acturl, map, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleHistoryIncome(result);
    }

    protected void handleHistoryIncome(String result) {
        // The isShowing check skips dismissing a dialog the user has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jo = new JSONObject(result);
                String code = jo.getString("ec");
                if (code.equals("0")) {
                    JSONObject cdjo = jo.getJSONObject("cd");
                    // historyIncome is assigned before initListeners runs, so the listeners it
                    // sets up can use the new data.
                    activity.historyIncome = DirectBankResponseParser.parseHistoryIncome(cdjo);
                    activity.initListeners();
                } else {
                    "ZXYHEC1000000036".equals(code);
                }
            } catch (JSONException e) {
                // JSON errors are only logged; the user gets no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = Utils.createProgressDialog(activity, null, activity.getResources().getString(R.string.loading), true);
        progressDialog.show();
        super.onPreExecute();
    }
}
