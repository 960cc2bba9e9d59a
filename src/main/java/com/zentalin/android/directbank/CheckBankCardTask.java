/*
 * Looks up the issuing bank for a card number and shows the bank's name and logo on the
 * registration screen. queryBankCard sends the first argument as bankCardnum on the worker thread.
 * showBankInfo parses the reply on the main thread. On success it fills bankNameEdit, makes
 * bankImage visible and starts the logo download; otherwise it posts the server's em text to the
 * activity's handler with what=0.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check bank card.
 */
class CheckBankCardTask extends AsyncTask {
    final Activity_register_02 activity;

    CheckBankCardTask(Activity_register_02 activity) {
        this.activity = activity;
    }

    protected String queryBankCard(String... p) {
        String url = AppContext.getString(activity, R.string.check_bank_card);
        String resultStr;
        try {
            Map<String, Object> params = new HashMap<>();
            // If execute is called with no arguments this throws, and the catch turns it into a
            // null result.
            String bankCardNum = p[0];
            // Appending "" turns a null card number into the text "null" rather than a null
            // parameter.
            params.put("bankCardnum", bankCardNum + "");
            resultStr = HttpUtil.httpGet(url, params, 90000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resultStr;
    }

    protected void showBankInfo(String response) {
        // null means the request failed; nothing is shown and no message is posted.
        if (response == null)
            return;

        JSONObject object;
        try {
            JSONObject cd;
            object = new JSONObject(response);
            String errorCode = object.getString("ec");
            String errorMessage;
            Message msg;
            if ("0".equals(errorCode)) {
                cd = object.getJSONObject("cd");
                String bankName = cd.getString("cardIssuername");
                // bankImage becomes visible before its bitmap arrives, so it shows its previous
                // content until the download completes.
                activity.bankImage.setVisibility(View.VISIBLE);
                activity.bankNameEdit.setText(bankName);
                // The logo is downloaded off the main thread, then shown on it.
                final String logo = cd.getString("logo");
                // Every successful lookup starts its own thread, so after quick repeated lookups
                // the bitmap that arrives last is the one displayed.
                new Thread(new Runnable() {
                    public void run() {
                        final Bitmap bitmap = Activity_register_02.downloadBitmap(logo);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                activity.bankImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            } else {
                // Any non-zero ec reads em; if em is absent, the JSONException is caught and
                // nothing is shown.
                errorMessage = object.getString("em");
                msg = activity.handler.obtainMessage();
                msg.obj = errorMessage;
                msg.what = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... p) {
        return queryBankCard((String[]) p);
    }

    @Override
    protected void onPostExecute(Object response) {
        showBankInfo((String) response);
    }
}
