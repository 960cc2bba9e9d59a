/*
 * Sends the logout request for MyAccountActivity. When the server accepts it, the task clears
 * local login state and returns to HomenewActivity. onPreExecute shows the activity's shared
 * pendingTask dialog, doInBackground runs the GET, and onPostExecute dismisses the dialog before
 * it reads ec. It resets the global AppConfig.selectedId written by MyAccountStatusTask and the
 * appPic preference written by MyAccountAvatarLoadTask.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录
 *
 */
class MyAccountLogoutTask extends AsyncTask<Integer, Integer, String> {
    final MyAccountActivity activity;

    MyAccountLogoutTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The request carries only the app key. Returns null if it throws.
     */
    @Override
    protected String doInBackground(Integer... params) {
        String result = null;
        String requestUrl = AppContext.getString(activity, R.string.log_out_action);
        try {
            Map<String, Object> serviceParams = new HashMap<String, Object>();
            // The key is always AppConfig.tempText here, whatever AppConfig.autoRefresh says, and
            // no customerId is sent.
            serviceParams.put(AppConfig.appKeyValue, AppConfig.tempText);

            result = HttpUtil.httpGet(requestUrl, serviceParams, 90000);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before the result is examined, so it closes whatever the
        // response holds.
        if (activity.pendingTask != null) {
            activity.pendingTask.dismiss();
            activity.pendingTask = null;
        }
        // Only null is skipped. An empty body still reaches the JSON parser, and its exception is
        // only logged.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // 响应编码
                String ec = jsonObject.getString("ec");
                // Only codes ZXYHEC0001 and EBOB1001 count as a finished logout. Any other code is
                // shown with em, and the login flags are left untouched.
                if ("ZXYHEC0001".equals(ec) || "EBOB1001".equals(ec)) {
                    // "-1" replaces the account status that MyAccountStatusTask stored.
                    AppConfig.selectedId = "-1";
                    AppConfig.hasLoggedIn = false;
                    // Overwrites the stored appPic entry with CryptoUtil.encrypt(null), so the
                    // previous avatar path is no longer kept.
                    SharedPreferences sp = activity.getSharedPreferences("user_name", activity.MODE_PRIVATE);
                    Editor edit = sp.edit();
                    edit.putString("appPic", CryptoUtil.encrypt(null));
                    edit.commit();
                    // startActivity only queues the launch, so the home screen is created after
                    // finishAll has closed the collected activities.
                    activity.startActivity(new Intent(activity, HomenewActivity.class));
                    AppConfig.hasLoggedIn = false;
                    ActivityCollector.getInstance().finishAll();
                } else {
                    // em is read only on this path, so a success reply does not need it.
                    String em = jsonObject.getString("em");
                    Utils.showServerMessage(activity, ec, em);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading dialog cannot be cancelled while the logout request runs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog already left by another task is reused rather than stacked.
        if (activity.pendingTask == null) {
            activity.pendingTask = LoadingDialog.create(activity);
            activity.pendingTask.setMessage("用绳命在努力加载中......");
        }
        activity.pendingTask.setCancelable(false);
        activity.pendingTask.show();
        activity.pendingTask.setCancelable(false);
        activity.pendingTask.show();
    }

}
