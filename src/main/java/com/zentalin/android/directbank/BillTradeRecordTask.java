/*
 * An AsyncTask that loads the first page of trade records. onPreExecute shows a loading dialog on
 * the main thread. doInBackground sends the HTTP GET off the main thread. onPostExecute closes the
 * dialog, then parses the reply. On "ec" "0" it fills activity.tradeRecord from "cd" and builds
 * the views. Other codes show "em" except one code that passes silently.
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

/**
 * Loads the first page of trade records. On success it stores them in the activity and builds its
 * views.
 */
class BillTradeRecordTask extends AsyncTask<Integer, Integer, String> {
    private ProgressDialog progressDialog;
    final Activity_bill_careful activity;

    BillTradeRecordTask(Activity_bill_careful act) {
        activity = act;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return fetchTradeRecord(params);
    }

    protected String fetchTradeRecord(Integer[] params) {
        String acturl = AppContext.getString(activity, R.string.get_trade_record_action);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // Only page 1 with AppConfig.pageSize rows; unlike HistoryIncomeTask, no fundNo is
            // sent.
            map.put("pageNo", "1");
            map.put("pageSize", AppConfig.pageSize);
            // autoRefresh chooses between the logged-in customer's id and app key and the fixed
            // AppConfig values.
            if (AppConfig.autoRefresh) {
                map.put("customerId", activity.app.getCustomerId());
                map.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                map.put("customerId", AppConfig.pendingValue);
                map.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Any exception is printed and leaves result null. The post step then only closes the
            // dialog.
            result = HttpUtil.httpGet(acturl, map, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleTradeRecord(result);
    }

    protected void handleTradeRecord(String result) {
        // The dialog is closed before parsing, so it also goes away on a null or malformed reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The field is nulled so a later call does not touch a dialog that was already
            // dismissed.
            progressDialog = null;
        }
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jo = new JSONObject(result);
                String code = jo.getString("ec");
                // initViews is called only after tradeRecord has been set from the parsed data.
                if (code.equals("0")) {
                    JSONObject cdjo = jo.getJSONObject("cd");
                    activity.tradeRecord = DirectBankResponseParser.parseTradeRecord(cdjo);
                    activity.initViews();
                } else if (!"ZXYHEC1000000036".equals(code)) {
                    Utils.showMessage(activity, jo.getString("em"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // A new dialog is created per run and held by this task.
        progressDialog = Utils.createProgressDialog(activity, null, activity.getResources().getString(R.string.loading), true);
        progressDialog.show();
        super.onPreExecute();
    }
}
