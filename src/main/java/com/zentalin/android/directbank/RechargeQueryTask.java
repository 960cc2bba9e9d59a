/*
 * Queries the customer's bound bank cards for the save-money screen and hands the parsed result to
 * Fragment_save_money. onPreExecute shows the shared loadingDialog on the UI thread.
 * doInBackground sends the customer id, the key and the fund number and returns the raw reply, or
 * null if it throws. showRechargeInfo closes the dialog, parses cd into bankCardInfo and calls
 * refreshBankCards; when the card list is empty it first hides the phone row and the phone text.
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

class RechargeQueryTask extends AsyncTask<Integer, Integer, String> {
    final Fragment_save_money saveMoneyFragment;

    RechargeQueryTask(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    protected String doInBackground(Integer[] params) {
        // Stays null when the request throws; showRechargeInfo then closes the dialog and shows
        // nothing.
        String response = null;
        String url = AppContext.getString(saveMoneyFragment.getActivity(), R.string.query_recharge_action);
        try {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            if (AppConfig.autoRefresh) {
                requestParams.put("customerId", saveMoneyFragment.app.getCustomerId());
                requestParams.put(AppConfig.appKeyValue, saveMoneyFragment.app.getAppKey());
            } else {
                requestParams.put("customerId", AppConfig.pendingValue);
                requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // fundNo is AppConfig.merchantCode, the same value EarningsLoadTask sends.
            requestParams.put("fundNo", AppConfig.merchantCode);
            response = HttpUtil.httpGet(url, requestParams, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        showRechargeInfo(result);
    }

    @Override
    protected void onPreExecute() {
        // Reuses an existing loadingDialog and creates one only when none exists. Either way it is
        // made non-cancelable, so the user cannot cancel it before the result arrives.
        if (saveMoneyFragment.loadingDialog == null) {
            saveMoneyFragment.loadingDialog = LoadingDialog.create(saveMoneyFragment.getActivity());
            saveMoneyFragment.loadingDialog.setMessage("用绳命在努力加载中......");
        }
        saveMoneyFragment.loadingDialog.setCancelable(false);
        saveMoneyFragment.loadingDialog.show();
    }

    protected void showRechargeInfo(String result) {
        // loadingDialog is shared with PhoneNumberLoadTask. Setting it to null here makes the next
        // onPreExecute build a new one.
        if (saveMoneyFragment.loadingDialog != null) {
            saveMoneyFragment.loadingDialog.dismiss();
            saveMoneyFragment.loadingDialog = null;
        }
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject resp = new JSONObject(result);
                String resultCode = resp.getString("ec");
                String resultMessage = resp.getString("em");
                if (resultCode.equals("0")) {
                    JSONObject cd = resp.getJSONObject("cd");
                    saveMoneyFragment.bankCardInfo = DirectBankResponseParser.parseQueryBankCard(cd);
                    // With zero cards, phoneLayout and phoneText are hidden before the list
                    // refresh. With one or more cards, their visibility is left unchanged here.
                    if (saveMoneyFragment.bankCardInfo.getBankCardList().size() == 0) {
                        saveMoneyFragment.phoneLayout.setVisibility(View.GONE);
                        saveMoneyFragment.phoneText.setVisibility(View.GONE);
                    }
                    // Runs after bankCardInfo is set, whether or not the list is empty.
                    saveMoneyFragment.refreshBankCards();
                } else {
                    // Only the server's own error code and message are shown here; a null or empty
                    // reply shows nothing.
                    Utils.showServerMessage(saveMoneyFragment.getActivity(), resultCode, resultMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike a server error code, a reply that fails JSON parsing shows the generic
                // load-failed toast.
                Utils.showLoadFailedToast(saveMoneyFragment.getActivity());
            }
        }
    }
}
