/*
 * Runs the server logout for MyAccountNewActivity in three AsyncTask steps. onPreExecute shows the
 * shared activity.loader, queryLogout performs the GET on the worker thread, and handleLogout
 * dismisses the loader and reads ec on the UI thread. On success it writes the global
 * AppConfig.selectedId and hasLoggedIn and the appPic preference.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Logs out on the server. On an accepted code it clears the local login state and restarts at
 * HomenewActivity.
 */
class MyAccountNewLogoutTask extends AsyncTask<Integer, Void, String> {
    final MyAccountNewActivity activity;
    MyAccountNewLogoutTask(MyAccountNewActivity activity){
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A loader left by a concurrent account task is reused, so only one dialog is on screen.
        if(activity.loader==null){
            activity.loader = LoadingDialog.create(activity);
            activity.loader.setMessage("用绳命在努力加载中......");
        }
        activity.loader.setCancelable(false);
        activity.loader.show();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return queryLogout(params);
    }

    protected String queryLogout(Integer... params) {
        // Same endpoint that MyAccountLogoutTask calls for the older account screen.
        String path = AppContext.getString(activity, R.string.log_out_action);
        String result = null;
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Only the key is sent here. Unlike the other account tasks, no customerId goes with
            // it.
            if (AppConfig.autoRefresh)
                paramsMap.put(AppConfig.appKeyValue, activity.app.getAppKey());
            else
                paramsMap.put(AppConfig.appKeyValue, AppConfig.tempText);
            result = HttpUtil.httpGet(path, paramsMap, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null here means the request or a session getter threw.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleLogout(result);
    }

    protected void handleLogout(String result) {
        // The loader is closed before the result is checked, so it also goes away on failure.
        if (activity.loader != null) {
            activity.loader.dismiss();
            activity.loader = null;
        }
        // Only null is skipped. An empty body reaches the parser, and the JSONException is only
        // logged.
        if (result != null) {
            try {
                JSONObject root = new JSONObject(result);
                // em is not read yet, so a success reply works without it.
                String responseCode = root.getString("ec");

                // Either code counts as logged out. Any other code shows the server message, and
                // local login state is kept.
                if ("ZXYHEC0001".equals(responseCode) || "EBOB1001".equals(responseCode)) {
                    // "-1" replaces the status that MyAccountNewStatusTask stored.
                    AppConfig.selectedId = "-1";
                    AppConfig.hasLoggedIn = false;
                    SharedPreferences preferences = activity.getSharedPreferences("user_name", Context.MODE_PRIVATE);
                    // encrypt(null) overwrites the appPic entry that MyAccountAvatarLoadTask fills
                    // with the encrypted avatar path.
                    preferences.edit().putString("appPic", CryptoUtil.encrypt(null)).commit();
                    // HomenewActivity is started before finishAll(), so a screen is already on its
                    // way when the collected activities close.
                    activity.startActivity(new Intent(activity, HomenewActivity.class));
                    AppConfig.hasLoggedIn = false;
                    ActivityCollector.getInstance().finishAll();
                } else {
                    // em is read only here, and a missing em throws into the catch, so no message
                    // is shown.
                    Utils.showServerMessage(activity, responseCode, root.getString("em"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
