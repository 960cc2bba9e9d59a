/*
 * Submits a login-password change on a background thread and acts on the server's reply.
 * submitPassword gathers the old, new and confirmed passwords, each encoded by
 * Utils.getSecureInput, plus the SMS code, and sends them in one HTTP GET; onPostExecute then
 * passes the reply to handleSubmitResult on the UI thread. Success opens SuccessActivity and
 * finishes this screen. Code ZXYHEC1000000083 shows a dialog whose ChangePasswordDialogCallback
 * clears and refocuses the code field, and any other code goes to Utils.showServerMessage.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码 AsyncTask
 */
class ChangePasswordTask extends AsyncTask {

    /**
     * Package-visible because ChangePasswordDialogCallback reaches the screen's fields through
     * task.activity.
     */
    final Activity_reset_login_password activity;

    ChangePasswordTask(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    protected String submitPassword(Integer... para) {
        String url = AppContext.getString(activity, R.string.change_log_psw);
        String json = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // All three password fields are encoded with the same activity.passKey, and that same
            // value is sent as each of the three random parameters, so it must hold the value
            // ResetLoginPwdRandomTask stored.
            params.put("oldPassword", Utils.getSecureInput(activity.oldPasswordEdit, activity.passKey));
            params.put("newPassword", Utils.getSecureInput(activity.newPasswordEdit, activity.passKey));
            params.put("newPasswordCfm", Utils.getSecureInput(activity.confirmPasswordEdit, activity.passKey));
            params.put("oldPwdRandom", activity.passKey);
            params.put("newPwdRandom", activity.passKey);
            params.put("newPwdCfmRandom", activity.passKey);
            // The SMS code is sent exactly as typed, without encoding.
            params.put("smsCheck", activity.codeEdit.getText().toString());
            // The same tradeKey that ValidateCodeSender sends when it requests the SMS code.
            params.put("tradeKey", "ZXYHBS1000000136");

            // When AppConfig.autoRefresh is true the customer id and app key come from
            // activity.app; otherwise AppConfig.pendingValue and AppConfig.tempText are sent under
            // the same keys.
            if (AppConfig.autoRefresh) {
                params.put("customerId", activity.app.getCustomerId());
                params.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                params.put("customerId", AppConfig.pendingValue);
                params.put(AppConfig.appKeyValue, AppConfig.tempText);
            }

            // Timeout is 90 seconds. Any exception is printed and leaves json null, which
            // handleSubmitResult ignores.
            json = HttpUtil.httpGet(url, params, 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    protected void handleSubmitResult(String result) {
        // Null or blank replies do nothing, so the screen stays open and shows no message.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String code = jsonObj.getString("ec");

                if ("0".equals(code)) {
                    // The cd object is fetched but not kept. A success reply without cd throws
                    // JSONException, and no navigation happens.
                    jsonObj.getJSONObject("cd");
                    Intent intent = new Intent(activity, SuccessActivity.class);
                    intent.putExtra("tip_message", "登录密码修改成功");
                    intent.putExtra("from", "Activity_reset_login_password");
                    activity.startActivity(intent);
                    activity.finish();
                } else if ("ZXYHEC1000000083".equals(code)) {
                    MessageDialog.show(activity, null,
                            jsonObj.getString("em"), true, null, null, "知道了",
                            new ChangePasswordDialogCallback(this));
                } else {
                    Utils.showServerMessage(activity, code, jsonObj.getString("em"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // submitPassword takes no arguments here; every value it sends is read from the activity's
        // fields.
        return submitPassword();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSubmitResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
