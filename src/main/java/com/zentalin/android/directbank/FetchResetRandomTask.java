package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the random value into activity.passKey. ResetTradePwdTask uses it to read both new
 * passwords and sends it as both random fields.
 */
class FetchResetRandomTask extends AsyncTask<Integer, Integer, String> {
    private final Activity_reset_deal_password activity;

    FetchResetRandomTask(Activity_reset_deal_password activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        String url = AppContext.getString(activity, R.string.random_sj);
        try {
            return HttpUtil.httpGet(url, new HashMap<String, Object>(), 1000 * 90);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A failed request, a JSON error or a non-zero "ec" leaves passKey unchanged, and nothing
        // is shown.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jo = new JSONObject(result);
                if (jo.getString("ec").equals("0")) {
                    JSONObject valObj = jo.getJSONObject("cd");
                    activity.passKey = valObj.getString("random");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
