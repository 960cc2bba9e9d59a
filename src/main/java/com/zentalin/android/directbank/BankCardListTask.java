/*
 * Fetches a list of bank cards and their logos from a URL held in a string resource, then fills
 * the registration activity's bank grid with them. doInBackground runs loadBankCardList on a
 * worker thread and gets back the raw reply, or null if any exception occurred. onPostExecute
 * passes that string to showBankCardList on the main thread. There the cards are appended to the
 * activity's bankCardItems list and a new PicGridAdapter is set on bankGrid.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.adapter.PicGridAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.view.BankCardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

class BankCardListTask extends AsyncTask {
    final Activity_register_02 activity;

    BankCardListTask(Activity_register_02 activity) {
        this.activity = activity;
    }

    /**
     * The Integer arguments are not read: the request goes out with an empty parameter map and a
     * 90000 timeout.
     */
    protected String loadBankCardList(Integer... p) {
        String bankLogoUrl = AppContext.getString(activity, R.string.load_bank_logo);
        String resultStr;
        try {
            Map<String, Object> params = new HashMap<>();
            resultStr = HttpUtil.httpGet(bankLogoUrl, params, 90000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resultStr;
    }

    protected void showBankCardList(String response) {
        // A null reply from a failed request, or a blank one, leaves the grid as it was.
        if (response == null || "".equals(response.trim())) {
            return;
        }

        try {
            JSONObject object = new JSONObject(response);
            String errorCode = object.getString("ec");
            // Only ec "0" touches the grid; any other code is dropped without a message. Cards are
            // appended to bankCardItems without clearing it first.
            if (errorCode.equals("0")) {
                JSONObject cd = object.getJSONObject("cd");
                JSONArray cardList = cd.getJSONArray("bankCardlist");
                BankCardItem item;
                JSONObject card;

                for (int i = 0; i < cardList.length(); i++) {
                    card = (JSONObject) cardList.get(i);
                    // optString does not throw when a key is absent, so a card that lacks logo or
                    // cardIssuername still produces an item.
                    String url = card.optString("logo");
                    String name = card.optString("cardIssuername");
                    item = new BankCardItem(url, name);
                    activity.bankCardItems.add(item);
                }

                activity.bankGrid.setAdapter(
                        new PicGridAdapter(
                                activity,
                                activity.bankCardItems,
                                activity.bankGrid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... p) {
        // The varargs array is cast to Integer[], so the task has to be started with Integer
        // arguments.
        return loadBankCardList((Integer[]) p);
    }

    @Override
    protected void onPostExecute(Object response) {
        showBankCardList((String) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
