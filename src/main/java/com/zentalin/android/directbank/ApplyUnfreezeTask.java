/*
 * Submits an account-unfreeze application built from the Activity_apply_unfreeze screen and acts
 * on the server's JSON reply. onPreExecute shows the activity's shared loadingDialog and blocks
 * cancelling. doInBackground gathers the three picture URLs, the SMS code, the secured password
 * and the identity fields into a map and sends it with HttpUtil.httpGet. onPostExecute dismisses
 * the dialog, then opens SuccessActivity and finishes the screen when "ec" is "0", or shows the
 * server's "em" text otherwise.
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

class ApplyUnfreezeTask extends AsyncTask<Integer, Integer, String> {
    /**
     * UnfreezeConfirmListener reaches the activity through this field to set stopCountdown.
     */
    final Activity_apply_unfreeze activity;

    ApplyUnfreezeTask(Activity_apply_unfreeze act) {
        activity = act;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return submitUnfreeze(params);
    }

    protected String submitUnfreeze(Integer[] params) {
        String cscodeUrl = AppContext.getString(activity, R.string.apply_unfreeze_action);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("card_front", activity.frontPicUrl);
            map.put("card_back", activity.backPicUrl);
            map.put("card_person", activity.handPicUrl);
            // The Editable itself goes into the map, not a String taken from it.
            map.put("smsCheck", activity.codeEdit.getText());
            // random is set by UnfreezeRandomFetchTask; the same value goes out as transPwdRandom
            // alongside the password it was applied to.
            map.put("transPwd", Utils.getSecureInput(activity.passwordEdit, activity.random));
            map.put("transPwdRandom", activity.random);
            map.put("channelNo", "ANDROID");
            map.put("tradeKey", "ZXYHBS1000000142");
            // With AppConfig.autoRefresh set, the customer id and app key come from activity.app;
            // otherwise the fixed AppConfig values are sent in their place.
            if (AppConfig.autoRefresh) {
                map.put("customerId", activity.app.getCustomerId());
                map.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                map.put("customerId", AppConfig.pendingValue);
                map.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Any exception leaves result null, so onPostExecute closes the dialog and shows the
            // load-failed toast.
            result = HttpUtil.httpGet(cscodeUrl, map, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleUnfreezeResult(result);
    }

    protected void handleUnfreezeResult(String result) {
        // Nulling the shared dialog after dismissing it makes the next task's onPreExecute create
        // a fresh one.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        // A null reply or one that is only whitespace is treated as a failed load.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jo = new JSONObject(result);
                // getString throws JSONException when "ec" is absent, which ends in the
                // load-failed toast below.
                String code = jo.getString("ec");
                if (code.equals("0")) {
                    new JSONObject(result.toString());
                    // Success replaces this screen with SuccessActivity, so the user cannot
                    // navigate back to the filled form.
                    Intent intent = new Intent(activity, SuccessActivity.class);
                    intent.putExtra("tip_message", "申请已受理");
                    intent.putExtra("from", "Activity_apply_unfreeze");
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // This code gets an acknowledge-only dialog whose button sets
                    // activity.stopCountdown; other codes just show "em".
                    if ("ZXYHEC1000000083".equals(code)) {
                        MessageDialog.show(activity, null, jo.getString("em"), true, null, null, "知道了",
                                new UnfreezeConfirmListener(ApplyUnfreezeTask.this));
                    } else {
                        Utils.showMessage(activity, jo.getString("em"));
                    }
                }

            } catch (JSONException e) {
                // Reached for a reply that is not JSON or lacks "ec" or "em".
                e.printStackTrace();
                Utils.showLoadFailedToast(activity);
            }
        } else {
            Utils.showLoadFailedToast(activity);
        }
    }

    @Override
    protected void onPreExecute() {
        // A dialog left by another task is reused, so the message is only set when it is created
        // here.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage("用绳命在努力加载中......");
        }
        // While the submission runs, the dialog cannot be dismissed by the user.
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
        super.onPreExecute();
    }
}
