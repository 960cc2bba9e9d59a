/*
 * Submits the right fragment's phone change request, which carries three picture URLs, the new
 * number, its SMS code and the encrypted pay password, and handles the JSON reply. onPreExecute
 * shows a non-cancelable loading dialog held in fragment.submitDialog, doInBackground sends the
 * GET, and handleSubmitResult first closes that dialog and then branches on ec. On "0" it opens
 * SuccessActivity and finishes the activity; ZXYHEC1000000083 opens a dialog whose
 * ConfirmCodeResetCallback clears the SMS code; any other code shows the server message.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class PhoneChangeSubmitTaskRight extends AsyncTask {
    final Fragment_changephone_right fragment;

    PhoneChangeSubmitTaskRight(Fragment_changephone_right fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * fragment.random must already hold the value from RightRandomKeyFetchTask, because it
     * encrypts transPwd and is also sent as transPwdCfmRandom. Any exception gives null.
     */
    protected String submitPhoneChange(Integer... arg) {
        String str = null;
        try {
            Map param = new HashMap();
            // autoRefresh picks between the session's customer id and app key from fragment.app
            // and the fixed AppConfig values.
            if (AppConfig.autoRefresh) {
                param.put("customerId", fragment.app.getCustomerId());
                param.put(AppConfig.appKeyValue, fragment.app.getAppKey());
            } else {
                param.put("customerId", AppConfig.pendingValue);
                param.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // The three picture URLs are taken from the fragment as they stand; a null field is
            // put into the HashMap as null.
            param.put("card_front", fragment.frontPicUrl);
            param.put("card_back", fragment.backPicUrl);
            param.put("card_person", fragment.allPicUrl);

            // Only the new number is converted to a trimmed String; the SMS code Editable goes
            // into the map unchanged.
            param.put("newPhoneNo", fragment.phoneInput.getText().toString().trim());
            param.put("smsCheck", fragment.smsCodeInput.getText());
            param.put("tradeKey", "ZXYHBS1000000124");
            param.put("transPwd", Utils.getSecureInput(fragment.payPasswordInput, fragment.random));
            param.put("transPwdCfmRandom", fragment.random);
            param.put("channelNo", "ANDROID");
            // Any exception, including one raised while building the map, leaves str null, which
            // the handler treats like a blank reply.
            str = HttpUtil.httpGet(fragment.submitUrl, param, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    protected void handleSubmitResult(String result) {
        // The dialog is dismissed and cleared before any branch, so every outcome, the early
        // return included, removes it, and the next onPreExecute builds a fresh one.
        if (fragment.submitDialog != null) {
            fragment.submitDialog.dismiss();
            fragment.submitDialog = null;
        }

        if (result == null || "".equals(result.trim())) {
            Utils.showLoadFailedToast(fragment.getActivity());
            return;
        }
        try {
            org.json.JSONObject b = new org.json.JSONObject(result);
            String ec = b.getString("ec");
            if (ec.equals("0")) {
                org.json.JSONObject h = new org.json.JSONObject(result.toString());
                // Kept only for its check: a missing or non-object cd throws JSONException and
                // skips the success steps, with the dialog already gone.
                b.getJSONObject("cd");
                Intent intent = new Intent(fragment.getActivity(), SuccessActivity.class);
                intent.putExtra("tip_message", "申请已受理，回头通知您结果哦");
                intent.putExtra("from", "Fragment_changephone_right");
                fragment.startActivity(intent);

                new RightSmsCodeRequestTask(fragment).execute(new Integer[]{Integer.valueOf(0)});

                fragment.getActivity().finish();
            } else if ("ZXYHEC1000000083".equals(ec)) {
                String em = b.getString("em");
                MessageDialog.show(fragment.getActivity(), null, em, true, null, null, "知道了", new ConfirmCodeResetCallback(this));
            } else {
                Utils.showServerMessage(fragment.getActivity(), ec, b.getString("em"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // The cast needs an Integer[] array from the caller; loose arguments to the raw execute
        // arrive as Object[] and throw ClassCastException.
        return submitPhoneChange((Integer[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSubmitResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A dialog still held from an earlier run is reused; otherwise a new one is created and
        // given its loading text.
        if (fragment.submitDialog == null) {
            fragment.submitDialog = LoadingDialog.create(fragment.getActivity());
            fragment.submitDialog.setMessage("用绳命在努力加载中......");
        }

        // Cancelable is switched off on every run, reused dialog or not, so the dialog stays up
        // until handleSubmitResult dismisses it.
        fragment.submitDialog.setCancelable(false);

        fragment.submitDialog.show();
    }
}
