/*
 * Loads the wallet screen's data for the Fragment_wallet_on view: product info, the customer's
 * balance and the weekly yield trend. Each comes from its own HTTP GET, and the three run one
 * after another in the background. loadWalletData returns the three raw replies in a fixed order,
 * or null if any request throws. handleWalletData reads them by index on the UI thread: it sets
 * the save and trade buttons from productStatus, fills activity.dates and activity.values for the
 * chart, and installs a Fragment_wallet_on through activity.transaction. When loading fails, it
 * still installs the fragment with placeholder text.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载钱包账户和历史数据 AsyncTask
 */
class WalletAccountLoadTask extends AsyncTask {

    private final Activity_wallet activity;

    WalletAccountLoadTask(Activity_wallet activity) {
        this.activity = activity;
    }

    protected java.util.List<String> loadWalletData(String... para) {
        // Order matters: handleWalletData reads index 0 as product info, 1 as balance and 2 as the
        // trend.
        java.util.List<String> result = new ArrayList<String>();
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        Map<String, Object> map3 = new HashMap<String, Object>();

        try {
            map.put("fundNo", AppConfig.merchantCode);
            // Only the balance request carries the customer id and app key; the product and trend
            // requests send just fundNo.
            String s = HttpUtil.httpGet(activity.queryProductAction, map, 1000 * 90);
            result.add(s);

            map2.put("fundNo", AppConfig.merchantCode);
            // When AppConfig.autoRefresh is true the credentials come from activity.app; otherwise
            // AppConfig.pendingValue and AppConfig.tempText are sent.
            if (AppConfig.autoRefresh) {
                map2.put("customerId", activity.app.getCustomerId());
                map2.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                map2.put("customerId", AppConfig.pendingValue);
                map2.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            s = HttpUtil.httpGet(activity.yesterdayIncomeAction, map2, 1000 * 90);
            result.add(s);

            map3.put("fundNo", AppConfig.merchantCode);
            s = HttpUtil.httpGet(activity.queryWeeklyAction, map3, 1000 * 90);
            result.add(s);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception drops the replies already fetched and returns null, so the handler
            // takes the download-failure branch.
            result = null;
        }
        return result;
    }

    protected void handleWalletData(java.util.List<String> result) {
        // This calls AsyncTask's own onPostExecute, not this class's override, so it does not
        // recurse.
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject fundObj = new JSONObject(result.get(0));
                JSONObject cdObj = fundObj.getJSONObject("cd");
                String wanfen = cdObj.getString("unitProfit");
                // Stored in static AppConfig before the button check. "0" disables both buttons
                // and gives them btn_bg_no; any other value enables them with btn_bg.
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

                // A parse failure in any reply jumps to the outer catch, which only prints it. The
                // chart and fragment steps after it are skipped, while button changes already made
                // stay.
                JSONObject balanceObj = new JSONObject(result.get(1));
                String errorCode = balanceObj.getString("ec");

                // The balance fields change only when the balance reply code is "0". Otherwise the
                // earlier activity.walletBalance, yesterdayProfit and totalIncome are passed to the
                // fragment.
                if ("0".equals(errorCode)) {
                    JSONObject cdObj2 = balanceObj.getJSONObject("cd");
                    activity.walletBalance = cdObj2.getString("balance");
                    activity.yesterdayProfit = cdObj2.getString("yesProfit");
                    activity.totalIncome = cdObj2.getString("fundProfit");
                } else {
                    if ("ZXYHEC1000000001".equals(balanceObj.getString("ec"))) {
                    }
                }

                JSONObject trendObj = new JSONObject(result.get(2));
                JSONObject trendCdObj = trendObj.getJSONObject("cd");
                JSONArray products = trendCdObj.getJSONArray("products");

                // Unlike WalletFundLoadTask, a missing fundDate or weekYield is not defaulted
                // here. Each date must be "YYYY-MM-DD" to become "MM/DD"; another date or a yield
                // that is not a number throws, and the catch below takes it as a bad reply. Slots
                // fill back to front.
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    String fundDate = product.getString("fundDate");
                    String weekYield = product.getString("weekYield");
                    String dateLabel = fundDate.split("-")[1] + "/" + fundDate.split("-")[2];
                    // Worked example: with three products, i = 0 writes index 2 and i = 2 writes
                    // index 0. dates and values need at least products.length() slots, or this
                    // throws.
                    activity.dates[products.length() - i - 1] = dateLabel;
                    activity.values[products.length() - i - 1] = Double.valueOf(weekYield);
                }

                // The chart view is looked up again on each load, given the new arrays, and then
                // redrawn by invalidate.
                activity.myView = (MyView_01) activity.findViewById(R.id.myview_id);
                activity.myView.setChartDate(activity.dates, activity.values, true);
                activity.myView.invalidate();

                // A new fragment is built on every load. Its string arguments carry unitProfit and
                // the balance fields as currently held on activity.
                activity.onFragment = new Fragment_wallet_on();
                Bundle b = new Bundle();
                b.putString("wanfen", wanfen);
                b.putString("wallet_money", activity.walletBalance);
                b.putString("yestady", activity.yesterdayProfit);
                b.putString("all", activity.totalIncome);
                activity.onFragment.setArguments(b);
                // A FragmentTransaction accepts one commit, so activity.transaction must not have
                // been committed before this runs. A throw from commit is caught and printed here.
                activity.transaction.replace(R.id.frament_wallet, activity.onFragment);
                try {
                    activity.transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Placeholder strings give the fragment non-null arguments even when no data could be
            // loaded.
            Toast.makeText(activity.getApplicationContext(), "数据下载失败", Toast.LENGTH_LONG).show();
            activity.onFragment = new Fragment_wallet_on();
            Bundle b = new Bundle();
            b.putString("wanfen", " ");
            b.putString("wallet_money", " . ");
            b.putString("yestady", " ");
            b.putString("all", " ");
            activity.onFragment.setArguments(b);
            activity.transaction.replace(R.id.frament_wallet, activity.onFragment);
            activity.transaction.commit();
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadWalletData((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is either the three-element List or null, as returned by loadWalletData.
        handleWalletData((java.util.List<String>) result);
    }
}
