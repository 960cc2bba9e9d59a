/*
 * Runs as a raw AsyncTask. onPreExecute shows the activity's loadingDialog, doInBackground casts
 * its arguments and calls requestLogout, and onPostExecute passes the reply to handleLogoutResult.
 * loadingDialog is a field of Activity_register_02 that RegisterBindCardHandler also uses, so the
 * task reuses an open dialog and sets the field back to null when done. A recognised logout code
 * resets AppConfig login state and closes every activity tracked by ActivityCollector.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs out with the server, showing a non-cancelable loading dialog until the result arrives.
 */
class RegisterLogoutTask extends AsyncTask {
    final Activity_register_02 activity;

    RegisterLogoutTask(Activity_register_02 activity) {
        this.activity = activity;
    }

    protected String requestLogout(Integer... params) {
        // The URL comes from the string resource log_out_action, resolved through the activity.
        String logOutUrl = AppContext.getString(activity, R.string.log_out_action);
        String resultStr;
        try {
            Map<String, Object> newParams = new HashMap<>();
            // The only parameter is AppConfig.tempText under the key AppConfig.appKeyValue; the
            // Integer arguments are ignored.
            newParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            resultStr = HttpUtil.httpGet(logOutUrl, newParams, 90000);
        } catch (Exception e) {
            // Any exception returns null at once, and handleLogoutResult then only closes the
            // dialog.
            e.printStackTrace();
            return null;
        }
        return resultStr;
    }

    protected void handleLogoutResult(String response) {
        // The dialog is closed before anything else, so it goes away on every result, including
        // null and unparseable replies.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        JSONObject object;
        String errorCode;
        SharedPreferences loginSP;
        // A null response, meaning the request failed, only dismisses the dialog.
        if(response != null) {
            try {
                object = new JSONObject(response);
                // getString throws JSONException when ec is absent; the catch only prints it, so
                // the user sees no message.
                errorCode = object.getString("ec");

                // Either code counts as logged out. It resets selectedId and the login flag,
                // clears the saved "appPic", then finishes all tracked activities and this one.
                if ("ZXYHEC0001".equals(errorCode)
                        || "EBOB1001".equals(errorCode)) {
                    AppConfig.selectedId = "-1";
                    AppConfig.hasLoggedIn = false;
                    loginSP = activity.getSharedPreferences("user_name", Context.MODE_PRIVATE);
                    // Storing null under "appPic" removes that key, and commit writes it
                    // synchronously on the main thread.
                    loginSP.edit().putString("appPic", null).commit();
                    AppConfig.hasLoggedIn = false;
                    // finishAll runs before activity.finish, so this screen is closed whether or
                    // not ActivityCollector tracks it.
                    ActivityCollector.getInstance().finishAll();
                    activity.finish();
                } else if ("ZXYHEC1000000036".equals(errorCode)) {
                } else {
                    // Any other code passes both ec and em to Utils.showServerMessage; a missing
                    // em throws into the catch below.
                    Utils.showServerMessage(activity, errorCode, object.getString("em"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... p) {
        // The cast holds only when execute is given Integer arguments.
        return requestLogout((Integer[]) p);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleLogoutResult((String) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An existing dialog keeps its message; only its cancelable flag and visibility are set on
        // every run.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage("用绳命在努力加载中......");
        }
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }
}
