/*
 * Sends the name, ID number and old phone number typed on ChangePhoneActivity to an identity-check
 * endpoint on a background thread, then acts on the reply on the UI thread. requestIdentityCheck
 * builds and sends one HTTP GET and returns the raw reply, which handleIdentityCheck parses. On
 * success the server's customerId is stored in the static AppConfig.pendingText before
 * Activity_changetelnum_bflogin starts. Any other code shows the server's em text.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份核验 - 提交核验请求 AsyncTask
 */
class IdentityCheckTask extends AsyncTask {

    private final ChangePhoneActivity activity;

    IdentityCheckTask(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    protected String requestIdentityCheck(Integer... para) {
        String url = AppContext.getString(activity, R.string.unlog_check_id_action);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // Inputs are sent as typed, with no trimming or checks here; an empty field goes as an
            // empty string.
            map.put("name", activity.nameInput.getText().toString());
            map.put("identifyCard", activity.idInput.getText().toString());
            map.put("userName", activity.oldNumInput.getText().toString());
            map.put("channelNo", "ZXYHBS1000000145");
            // Timeout is 90 seconds. Any exception is printed and leaves the result null, so the
            // handler does nothing.
            result = HttpUtil.httpGet(url, map, 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleIdentityCheck(String result) {
        // Null, empty or whitespace-only replies are ignored.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String code = jsonObj.getString("ec");
                // em is read before the code is checked. A reply without em therefore throws
                // JSONException even on success, and the screen does not change.
                String message = jsonObj.getString("em");

                if (code.equals("0")) {
                    JSONObject cdObj = jsonObj.getJSONObject("cd");
                    // The Intent below carries no extras, so this static field is the only place
                    // the returned customerId is kept for the next step.
                    AppConfig.pendingText = cdObj.getString("customerId");
                    Intent intent = new Intent(activity, Activity_changetelnum_bflogin.class);
                    activity.startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // next screen does not return here.
                    activity.finish();
                } else {
                    Utils.showMessage(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return requestIdentityCheck((Integer[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleIdentityCheck((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
