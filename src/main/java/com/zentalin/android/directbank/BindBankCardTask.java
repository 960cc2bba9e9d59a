/*
 * Sends the user's name, bank card number and identity card number to bind a card, with a loading
 * dialog the user cannot cancel while the request runs. onPreExecute creates or reuses the
 * activity's loadingDialog, and bindBankCard builds and sends the request on the worker thread. On
 * the main thread, handleBindResult dismisses the dialog, re-enables nextButton and branches on
 * the ec code. Success opens Activity_register_03 and finishes the current screen. Known error
 * codes show a message, a dialog, or a handler message with what=0, and every other code shows em.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BindBankCardTask extends AsyncTask {
    final Activity_register_02 activity;

    BindBankCardTask(Activity_register_02 activity) {
        this.activity = activity;
    }

    /**
     * The String arguments are not read: every value comes from the activity's edit fields,
     * AppConfig and activity.randomNum, all read here on the worker thread.
     */
    protected String bindBankCard(String... params) {
        String url = AppContext.getString(activity, R.string.check_bind_bankcard);
        String resultStr;
        try {
            Map<String, Object> newParams = new HashMap<>();
            newParams.put("name", activity.nameEdit.getText().toString());
            newParams.put("bankCardnum", activity.bankCardEdit.getText().toString());
            newParams.put("identifyCard", activity.identityEdit.getText().toString());
            newParams.put("channelNo", "ANDROID");
            // customerId is taken from AppConfig.pendingValue, which RegisterUserRunnable sets
            // after a successful registration.
            newParams.put("customerId", AppConfig.pendingValue);
            newParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            newParams.put("randomNum", activity.randomNum);
            resultStr = HttpUtil.httpGet(url, newParams, 90000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resultStr;
    }

    protected void handleBindResult(String response) {
        // The dialog is closed and cleared before the reply is checked, so it closes even when the
        // request failed. Clearing it makes onPreExecute build a new one on the next run.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        activity.nextButton.setEnabled(true);

        // A failed request yields null, which only makes the form usable again.
        if (response == null)
            return;
        JSONObject binObject;
        try {
            String errorCode;
            Message msg;
            binObject = new JSONObject(response);
            errorCode = binObject.getString("ec");
            if (errorCode.equals("0")) {
                Intent intent = new Intent(activity, Activity_register_03.class);
                activity.startActivity(intent);
                activity.finish();
            } else if ("ENLN9003".equals(errorCode)) {
                Utils.showMessage(activity, "姓名好像输错误了哦");
            } else if ("ZXYHEC1000000254".equals(errorCode)) {
                // The dialog's single button runs HomeRedirectCallback, which goes back to
                // HomenewActivity.
                MessageDialog.show(activity, null, binObject.getString("em"), true, null, null, "知道了", new HomeRedirectCallback(BindBankCardTask.this));
            } else if (errorCode.equals("ZXYHEC1000010007")) {
                // isBound is set before the message is sent, so it already holds when the handler
                // processes it.
                activity.isBound = true;
                String errorMessage = binObject.getString("em");
                msg = activity.handler.obtainMessage();
                msg.obj = errorMessage;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            } else if (errorCode.equals("ZXYHEC1000000070")) {
                String errorMessage = binObject.getString("em");
                msg = activity.handler.obtainMessage();
                // arg1 = 1 tells this case apart from the plain what=0 message above; both carry
                // the server's em text.
                msg.arg1 = 1;
                msg.obj = errorMessage;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            } else {
                // A missing em makes getString throw JSONException, which the catch below only
                // logs.
                Utils.showMessage(activity, binObject.getString("em"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... p) {
        return bindBankCard((String[]) p);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleBindResult((String) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created once and then reused. It is made non-cancelable on every run, so
        // it stays until handleBindResult closes it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage("用绳命在努力加载中......");
        }
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }
}
