/*
 * Fetches a list of bank cards over HTTP on a background thread and fills the activity's grid with
 * them. doInBackground calls fetchBankCards, which does a GET on the URL from the load_bank_logo
 * string resource with an empty parameter map and a timeout argument of 90000. onPostExecute then
 * hands the response text to parseBankCards on the UI thread. Parsed items are appended to
 * activity.bankItems, which is passed to a new PicGridAdapter set on activity.gridView.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.adapter.PicGridAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.view.BankCardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankLogoTask  extends AsyncTask<Integer, Void, String> {
    final Activity_add_bankcard activity;

    BankLogoTask(Activity_add_bankcard activity){
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return fetchBankCards(params);
    }

    protected String fetchBankCards(Integer... params) {
        String path = AppContext.getString(activity, R.string.load_bank_logo);
        // The result stays null when httpGet throws, and parseBankCards then does nothing.
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        parseBankCards(result);
    }

    protected void parseBankCards(String result) {
        // Null, empty or whitespace-only responses are skipped, leaving the grid as it was.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject root = new JSONObject(result);
                String responseCode = root.getString("ec");
                // Only an "ec" of "0" is parsed; any other code leaves bankItems and the grid
                // unchanged. A missing key throws JSONException, which is only printed.
                if (responseCode.equals("0")) {
                    JSONObject child = root.getJSONObject("cd");
                    JSONArray bankList = child.getJSONArray("bankCardlist");
                    for (int i = 0; i < bankList.length(); i++) {
                        JSONObject bankObject = (JSONObject) bankList.get(i);
                        // optString gives an empty string for a missing logo or name instead of
                        // throwing.
                        BankCardItem bankCard = new BankCardItem(bankObject.optString("logo"), bankObject.optString("cardIssuername"));
                        // Cards are appended to whatever bankItems already holds.
                        activity.bankItems.add(bankCard);
                    }
                    activity.gridView.setAdapter(new PicGridAdapter(activity, activity.bankItems, activity.gridView));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
