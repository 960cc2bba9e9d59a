/*
 * Queries the account status for MyAccountActivity and records whether the account is frozen.
 * onPreExecute shows the activity's shared pendingTask dialog with a status message,
 * doInBackground runs the GET, and onPostExecute dismisses the dialog. On success it stores the
 * status in the global AppConfig.selectedId, sets activity.frozen and shows or hides qdDjView.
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
 * 查看账号当前状态
 *
 */
class MyAccountStatusTask extends AsyncTask<Integer, Integer, String> {
    
    /**
     * The owning screen. frozen, qdDjView, pendingTask and app all belong to it.
     */
    final MyAccountActivity activity;

    MyAccountStatusTask(MyAccountActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Sends only customerId and the app key. Returns null if the request throws.
     */
    @Override
    protected String doInBackground(Integer... params) {
        String result = null;
        String requestUrl =
            AppContext.getString(activity, R.string.check_statue);
        try {
            Map<String, Object> serviceParams = new HashMap<String, Object>();
            // With autoRefresh on, the live session's customer id and key are sent. Otherwise the
            // fixed AppConfig values are sent.
            if (AppConfig.autoRefresh) {
                serviceParams.put("customerId", activity.app.getCustomerId());
                serviceParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                serviceParams.put("customerId",
                                        AppConfig.pendingValue);
                serviceParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            
            result = HttpUtil.httpGet(requestUrl, serviceParams,
                                      90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(String result) {
        // The shared dialog is closed and cleared before parsing, so it goes away even when the
        // reply is unusable.
        if (activity.pendingTask != null) {
            activity.pendingTask.dismiss();
            activity.pendingTask = null;
        }
        // A null response is skipped. An empty one reaches the JSON parser, and the resulting
        // exception is only logged.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // 响应编码
                String ec =
                    jsonObject.getString("ec");
                // 响应信息
                String em =
                    jsonObject.getString("em");
                // ec and em are both read first, so a success reply lacking em is treated as
                // malformed and changes nothing.
                if ("0".equals(ec)) {
                    JSONObject cd =
                        jsonObject.getJSONObject("cd");
                    // The status is also kept globally in AppConfig.selectedId, which MyAccountLogoutTask
                    // resets to "-1".
                    AppConfig.selectedId = cd.getString("status");
                    // Status "7" or "A" sets frozen and shows qdDjView. Any other status clears
                    // frozen and hides the view.
                    if ("7"
                        .equals(AppConfig.selectedId)
                        || "A"
                        .equals(AppConfig.selectedId)) {
                        // Example: status "A" sets frozen true and shows qdDjView. Status "1" sets
                        // it false and hides the view.
                        activity.frozen= true;
                        activity.qdDjView.setVisibility(View.VISIBLE);
                    } else {
                        activity.frozen = false;
                        activity.qdDjView.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than "0" is shown together with em.
                    Utils.showServerMessage(activity, ec, em);
                }
            } catch (JSONException e) {
                
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The loading dialog cannot be cancelled while the status query runs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.pendingTask == null) {
            activity.pendingTask = LoadingDialog.create(activity);
            // This text is set only when this task creates the dialog. A dialog left by another
            // task keeps its own message.
            activity.pendingTask.setMessage("正在查询账户状态......");
        }
        activity.pendingTask.setCancelable(false);
        activity.pendingTask.show();
        activity.pendingTask.setCancelable(false);
        activity.pendingTask.show();
    }
    
}
