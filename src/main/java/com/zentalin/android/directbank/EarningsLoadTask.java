/*
 * Fetches the first page of history income for the earnings screen on a background thread and
 * writes it into Fragment_earnings. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground builds the request and returns the raw reply, or null if it throws. onPostExecute
 * passes that reply to showIncome, which closes the dialog, parses the JSON, fills the total, week
 * and month views and appends the income rows. The customer id and key come from app when
 * AppConfig.autoRefresh is set, and from fixed AppConfig values when it is not.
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

class EarningsLoadTask extends AsyncTask<Integer, Integer, String> {
    final Fragment_earnings earningsFragment;

    EarningsLoadTask(Fragment_earnings earningsFragment) {
        this.earningsFragment = earningsFragment;
    }

    /**
     * Created in onPreExecute and cleared in showIncome; only this task instance uses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected String doInBackground(Integer[] params) {
        // Stays null when the request throws, and showIncome treats null like an empty reply.
        String response = null;
        String url = AppContext.getString(earningsFragment.getActivity(), R.string.history_income_action);
        try {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            // With autoRefresh off, the request sends AppConfig.pendingValue and
            // AppConfig.tempText instead of the app's customer id and key.
            if (AppConfig.autoRefresh) {
                requestParams.put("customerId", earningsFragment.app.getCustomerId());
                requestParams.put(AppConfig.appKeyValue, earningsFragment.app.getAppKey());
            } else {
                requestParams.put("customerId", AppConfig.pendingValue);
                requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            requestParams.put("fundNo", AppConfig.merchantCode);
            // Always asks for page 1 with 5 rows; this task requests no further pages.
            requestParams.put("pageNo", "1");
            requestParams.put("pageSize", "5");
            response = HttpUtil.httpGet(url, requestParams, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        showIncome(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = Utils.createProgressDialog(earningsFragment.getActivity(), null, earningsFragment.getResources().getString(R.string.loading), true);
        progressDialog.show();
        super.onPreExecute();
    }

    protected void showIncome(String result) {
        // Dismisses before any parsing, so the dialog closes on every outcome, including a null or
        // malformed reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Null, empty and whitespace-only replies are skipped without any message.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject resp = new JSONObject(result);
                String resultCode = resp.getString("ec");
                String resultMessage = resp.getString("em");
                // ec "0" means success. Any other code leaves the views unchanged and shows
                // nothing to the user.
                if (resultCode.equals("0")) {
                    JSONObject cd = resp.getJSONObject("cd");
                    // incomeSummary is parsed from cd first, because its history list supplies the
                    // rows added to incomes below.
                    this.earningsFragment.incomeSummary = DirectBankResponseParser.parseHistoryIncome(cd);

                    String totalIncome = cd.getString("totalIncome");
                    this.earningsFragment.totalIncomeView.setText("¥" + totalIncome);
                    String weekIncome = cd.getString("weekIncome");
                    this.earningsFragment.weekIncomeView.setText(weekIncome);
                    String monthIncome = cd.getString("monthIncome");
                    this.earningsFragment.monthIncomeView.setText(monthIncome);
                    // getJSONArray throws when icollYieldDetails is missing or is not an array.
                    // Such a reply stops here with the three totals already shown and no rows
                    // added.
                    cd.getJSONArray("icollYieldDetails").length();
                    // addAll appends to whatever incomes already holds rather than replacing it.
                    this.earningsFragment.incomes.addAll(this.earningsFragment.incomeSummary.getHistoryIncomeList());
                    // Called only after incomes has been updated, so the list can show the new
                    // rows.
                    this.earningsFragment.refreshList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
