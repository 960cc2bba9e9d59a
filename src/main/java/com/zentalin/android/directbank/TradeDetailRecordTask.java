/*
 * Fetches the customer's trade records for the activity's date range and puts them on screen.
 * queryTradeRecords builds and sends the request on the worker thread. showTradeRecords then runs
 * in onPostExecute on the main thread and does one of three things: it stores the parsed records
 * in activity.tradeRecord and calls showTrades, it shows the server's message, or it shows the
 * empty hint. The task reads activity.lastYearDate, currentDate and tradeItems, and writes
 * tradeRecord.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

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
 * Loads trade records between lastYearDate and currentDate for TradeDetailActivity. No loader
 * dialog is shown.
 */
class TradeDetailRecordTask extends AsyncTask<Integer, Void, String> {
    /**
     * This screen's fields supply the query and receive the result.
     */
    final TradeDetailActivity activity;
    TradeDetailRecordTask(TradeDetailActivity activity){
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        // The Integer params given to execute are forwarded but never read by queryTradeRecords.
        return queryTradeRecords(params);
    }

    protected String queryTradeRecords(Integer... params) {

        String path = AppContext.getString(activity, R.string.get_trade_record_action);
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // With autoRefresh, the app's customerId and key are sent. Otherwise the fixed
            // AppConfig values are used.
            if (AppConfig.autoRefresh) {
                paramsMap.put("customerId", activity.app.getCustomerId());
                paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                paramsMap.put("customerId", AppConfig.pendingValue);
                paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // A single page of 400 is requested, so records after the 400th in the range are never
            // fetched.
            paramsMap.put("pageNo", "1");
            paramsMap.put("pageSize", "400");
            // The dates are sent exactly as the activity holds them, with no formatting here. They
            // must already be in the form the server expects.
            paramsMap.put("queryStartDate", activity.lastYearDate);
            paramsMap.put("queryEndDate", activity.currentDate);
            // Any exception, including a 90000 ms timeout, leaves result null. showTradeRecords
            // treats that like an empty reply.
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        showTradeRecords(result);
    }

    protected void showTradeRecords(String result) {

        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject root = new JSONObject(result);
                String responseCode = root.getString("ec");
                // "em" is read before the code is checked, so even a success reply without "em"
                // throws here and is only logged.
                String responseMessage = root.getString("em");
                if (responseCode.equals("0")) {
                    JSONObject child = root.getJSONObject("cd");
                    // tradeRecord is replaced before showTrades runs, so showTrades always works
                    // from this reply.
                    activity.tradeRecord = DirectBankResponseParser.parseTradeRecord(child);
                    activity.showTrades();
                } else {
                    // Any code other than "0" shows the server message. The list is left as it is.
                    Utils.showServerMessage(activity, responseCode, responseMessage);
                }

            } catch (JSONException e) {
                // JSON errors are only logged and do not show the empty hint.
                e.printStackTrace();
            }
        } else {   //处理结果为空
            // The empty hint appears only when no trades are listed yet, so a failed refresh keeps
            // earlier rows on screen.
            if (!(activity.tradeItems!=null && activity.tradeItems.size() > 0)){
                // For example, a null result with tradeItems null or empty hides tradeList and
                // shows emptyHint. With three items already listed, nothing changes.
                activity.emptyHint.setVisibility(View.VISIBLE);
                activity.tradeList.setVisibility(View.GONE);
            }
        }
    }

}
