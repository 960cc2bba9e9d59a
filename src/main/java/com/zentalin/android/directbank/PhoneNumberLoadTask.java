/*
 * Loads the customer's registered mobile number for the save-money screen on a background thread,
 * then on the UI thread puts it into openPhoneInput, stores it as pendingPhone and calls
 * bindOpenPhoneListeners. doInBackground picks the customer id and key according to
 * AppConfig.autoRefresh and returns the raw reply, or null if the request throws. onPostExecute
 * passes that reply to showPhoneNumber.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneNumberLoadTask extends AsyncTask<Integer, Integer, String> {
    final Fragment_save_money saveMoneyFragment;

    PhoneNumberLoadTask(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    protected String doInBackground(Integer[] params) {
        // Stays null if the request throws; showPhoneNumber then only closes the dialog.
        String response = null;
        String url = AppContext.getString(saveMoneyFragment.getActivity(), R.string.get_phone_number);
        try {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            if (AppConfig.autoRefresh) {
                requestParams.put("customerId", saveMoneyFragment.app.getCustomerId());
                requestParams.put(AppConfig.appKeyValue, saveMoneyFragment.app.getAppKey());
            } else {
                requestParams.put("customerId", AppConfig.pendingValue);
                requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            response = HttpUtil.httpGet(url, requestParams, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        showPhoneNumber(result);
    }

    /**
     * Shows no dialog of its own; showPhoneNumber closes any open loadingDialog, such as the one
     * RechargeQueryTask opens.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showPhoneNumber(String result) {
        // Closes the shared loadingDialog before parsing, so it goes away on every outcome,
        // including a null or malformed reply.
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
                    // pendingPhone is set from the same mobileNo, so right after loading the field
                    // matches pendingPhone. PhoneChangeWatcher compares the two to decide whether
                    // a new SMS code is needed.
                    saveMoneyFragment.openPhoneInput.setText(cd.getString("mobileNo"));
                    saveMoneyFragment.pendingPhone = cd.getString("mobileNo");
                    // Called only after the field and pendingPhone both hold the loaded number.
                    saveMoneyFragment.bindOpenPhoneListeners();
                } else {
                    // A non-zero ec passes the server's code and message to
                    // Utils.showServerMessage.
                    Utils.showServerMessage(saveMoneyFragment.getActivity(), resultCode, resultMessage);
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or that lacks ec, em, cd or mobileNo, is only logged
                // and the field keeps its old text.
                e.printStackTrace();
            }
        }
    }
}
