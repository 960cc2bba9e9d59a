/*
 * Queries the account status for MyAccountNewActivity and sets its frozen banner and buttons to
 * match. onPreExecute shows the shared activity.loader and queryCheckStatus performs the GET.
 * handleCheckStatus dismisses the loader, stores the status in the global AppConfig.selectedId and
 * picks one of three UI states: "7", "A", or anything else.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the account status and sets the frozen banner, the apply button and the withdraw button to
 * match it.
 */
class MyAccountNewStatusTask  extends AsyncTask<Integer, Void, String> {
    /**
     * The owning screen. frozenArea, frozenLabel, applyButton, cashWithdrawButton and loader all
     * belong to it.
     */
    final MyAccountNewActivity activity;

    MyAccountNewStatusTask(MyAccountNewActivity activity){
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(activity.loader==null){
            activity.loader = LoadingDialog.create(activity);
            activity.loader.setMessage("用绳命在努力加载中......");
        }
        activity.loader.setCancelable(false);
        activity.loader.show();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return queryCheckStatus(params);
    }

    protected String queryCheckStatus(Integer... params) {
        String path = AppContext.getString(activity, R.string.check_statue);
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Same identity choice as the other account tasks: live session values when
            // autoRefresh is on, fixed AppConfig values otherwise.
            if (AppConfig.autoRefresh) {
                paramsMap.put("customerId", activity.app.getCustomerId());
                paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                paramsMap.put("customerId", AppConfig.pendingValue);
                paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Any exception in the try leaves result null, and handleCheckStatus then changes
            // nothing but the loader.
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        handleCheckStatus(result);
    }

    /**
     * The loader is dismissed first. A null result leaves every button in its current state.
     */
    protected void handleCheckStatus(String result) {
        // A later task that finds loader null creates a new dialog.
        if (activity.loader != null) {
            activity.loader.dismiss();
            activity.loader = null;
        }
        if (result != null) {
            try {
                JSONObject root = new JSONObject(result);
                String responseCode = root.getString("ec");
                // em is read before ec is checked, so a success reply without em ends in the catch
                // and the UI is left unchanged.
                String responseMessage = root.getString("em");

                if ("0".equals(responseCode)) {
                    JSONObject child = root.getJSONObject("cd");
                    // The status is kept in AppConfig.selectedId, so it outlives this screen.
                    // MyAccountNewLogoutTask resets it to "-1".
                    AppConfig.selectedId = child.getString("status");
                    // Status "7" shows the banner and locks withdrawal only.
                    if ("7".equals(AppConfig.selectedId)) {                             //冻结，不可提现
                        // Example: status "7" shows the banner and disables withdrawal, but
                        // applyButton keeps whatever state it had.
                        activity.frozenArea.setVisibility(View.VISIBLE);
                        activity.cashWithdrawButton.setEnabled(false);
                        activity.cashWithdrawButton.setBackgroundResource(R.drawable.btn_bg_no);
                    } else if ("A".equals(AppConfig.selectedId)) {
                        // Status "A" also relabels and disables applyButton and sets frozenLabel,
                        // so both buttons end up disabled.
                        activity.frozenArea.setVisibility(View.VISIBLE);       //申请解冻
                        activity.applyButton.setText("已申请解冻");
                        activity.frozenLabel.setText("处理中");
                        activity.applyButton.setEnabled(false);
                        activity.applyButton.setBackgroundResource(R.drawable.btn_bg_no);
                        activity.cashWithdrawButton.setEnabled(false);
                        activity.cashWithdrawButton.setBackgroundResource(R.drawable.btn_bg_no);
                    } else {
                        // Any other status hides the banner and re-enables withdrawal. applyButton
                        // is not touched in this branch.
                        activity.frozenArea.setVisibility(View.GONE);
                        // Example: status "1" hides the banner and enables withdrawal. After an
                        // earlier "A", applyButton keeps its disabled label.
                        activity.cashWithdrawButton.setEnabled(true);
                        activity.cashWithdrawButton.setBackgroundResource(R.drawable.btn_bg);
                    }
                } else {
                    // Every code other than "0" is passed with its message to the server-message
                    // helper.
                    Utils.showServerMessage(activity, responseCode, responseMessage);
                }
            } catch (JSONException e) {
                // Parse errors are only logged, and the UI stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
