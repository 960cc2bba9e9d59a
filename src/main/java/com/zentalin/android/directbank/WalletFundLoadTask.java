/*
 * Loads the wallet screen's data for the Fragment_wallet_no view: product info and the weekly
 * yield trend, fetched one after another in the background with only fundNo sent. loadFundInfo
 * returns the two raw replies in order, or null if either request throws. handleFundInfo reads
 * them by index on the UI thread. It sets the save and trade buttons from productStatus, fills
 * activity.dates and activity.values for the chart, and installs a Fragment_wallet_no holding
 * unitProfit and weekYield. When loading fails, the fragment is still installed with blank
 * strings.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载基金信息和收益走势 AsyncTask
 */
class WalletFundLoadTask extends AsyncTask {

    private final Activity_wallet activity;

    WalletFundLoadTask(Activity_wallet activity) {
        this.activity = activity;
    }

    protected java.util.List<String> loadFundInfo(String... para) {
        // Order matters: handleFundInfo reads index 0 as product info and 1 as the trend.
        java.util.List<String> result = new ArrayList<String>();
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        try {
            map.put("fundNo", AppConfig.merchantCode);
            // No customer id or app key is sent, so neither request depends on a login.
            String s = HttpUtil.httpGet(activity.queryProductAction, map, 1000 * 90);
            result.add(s);

            map2.put("fundNo", AppConfig.merchantCode);
            s = HttpUtil.httpGet(activity.queryWeeklyAction, map2, 1000 * 90);
            result.add(s);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception drops the replies already fetched and returns null, which sends the
            // handler to the blank-fragment branch.
            result = null;
        }
        return result;
    }

    protected void handleFundInfo(java.util.List<String> result) {
        // This calls AsyncTask's own onPostExecute, not this class's override, so it does not
        // recurse.
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject fundObj = new JSONObject(result.get(0));
                JSONObject cdObj = fundObj.getJSONObject("cd");
                String wanfen = cdObj.getString("unitProfit");
                // Stored in static AppConfig before the button check. "0" disables both buttons
                // with btn_bg_no; any other value enables them with btn_bg.
                AppConfig.productStatus = cdObj.getString("productStatus");

                if ("0".equals(AppConfig.productStatus)) {
                    activity.saveMoneyButton.setEnabled(false);
                    activity.saveMoneyButton.setBackgroundResource(R.drawable.btn_bg_no);
                    activity.tradeMoneyButton.setEnabled(false);
                    activity.tradeMoneyButton.setBackgroundResource(R.drawable.btn_bg_no);
                } else {
                    activity.saveMoneyButton.setEnabled(true);
                    activity.saveMoneyButton.setBackgroundResource(R.drawable.btn_bg);
                    activity.tradeMoneyButton.setEnabled(true);
                    activity.tradeMoneyButton.setBackgroundResource(R.drawable.btn_bg);
                }

                // This weekYield comes from the product reply, not the per-day trend list. If it
                // is missing, JSONException skips the chart and fragment steps.
                String weekavg = cdObj.getString("weekYield");
                JSONObject trendObj = new JSONObject(result.get(1));
                JSONObject trendCdObj = trendObj.getJSONObject("cd");
                JSONArray products = trendCdObj.getJSONArray("products");

                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    String fundDate;
                    // Presence is tested by searching the product's JSON text, so the key name
                    // appearing anywhere, even inside a value, counts as present. An absent date
                    // falls back to the fixed literal, and an absent yield falls back to 0.0.
                    if (product.toString().contains("fundDate")) {
                        fundDate = product.getString("fundDate");
                    } else {
                        fundDate = "2015-03-12";
                    }

                    String weekYield;
                    if (product.toString().contains("weekYield")) {
                        weekYield = product.getString("weekYield");
                    } else {
                        weekYield = "0.0";
                    }

                    // Dates are split on "-", so "YYYY-MM-DD" becomes "MM/DD". A date without two
                    // "-" throws ArrayIndexOutOfBoundsException, which the catch below takes as a
                    // bad reply.
                    String dateLabel = fundDate.split("-")[1] + "/" + fundDate.split("-")[2];
                    // Entries are written back to front, so the first product lands in the last
                    // slot. dates and values each need at least products.length slots.
                    activity.dates[products.length() - i - 1] = dateLabel;
                    // A non-numeric yield throws NumberFormatException, which the outer catch
                    // prints. For example, "2.35" becomes 2.35.
                    activity.values[products.length() - i - 1] = Double.parseDouble(weekYield);
                }

                // The chart view is looked up again, given the new arrays, and then redrawn by
                // invalidate.
                activity.myView = (MyView_01) activity.findViewById(R.id.myview_id);
                activity.myView.setChartDate(activity.dates, activity.values, true);
                activity.myView.invalidate();

                activity.noFragment = new Fragment_wallet_no();
                Bundle b = new Bundle();
                b.putString("wanfen", wanfen);
                b.putString("weekYield", weekavg);
                activity.noFragment.setArguments(b);
                // A FragmentTransaction accepts one commit, so activity.transaction must not have
                // been committed before this runs. A throw from commit is caught and printed here.
                activity.transaction.replace(R.id.frament_wallet, activity.noFragment);
                try {
                    activity.transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Failure path: blank strings keep the fragment's arguments non-null. Unlike
            // WalletAccountLoadTask, no toast is shown.
            activity.noFragment = new Fragment_wallet_no();
            Bundle b = new Bundle();
            b.putString("wanfen", " ");
            b.putString("weekYield", " ");
            activity.noFragment.setArguments(b);
            activity.transaction.replace(R.id.frament_wallet, activity.noFragment);
            try {
                activity.transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadFundInfo((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is either the two-element List or null, as returned by loadFundInfo.
        handleFundInfo((java.util.List<String>) result);
    }
}
