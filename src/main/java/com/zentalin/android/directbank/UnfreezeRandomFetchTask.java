/*
 * Keeps the random field of Activity_apply_unfreeze current. fetchRandom calls the random_sj
 * endpoint from doInBackground. handleRandomResult, run from onPostExecute on the main thread,
 * parses the reply.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the random value the activity keeps in random. It sends no parameters and shows no
 * dialog.
 */
class UnfreezeRandomFetchTask extends AsyncTask<Integer, Integer, String> {
    /**
     * random on this activity is the only state the task writes.
     */
    final Activity_apply_unfreeze activity;

    UnfreezeRandomFetchTask(Activity_apply_unfreeze act) {
        activity = act;
    }

    @Override
    protected String doInBackground(Integer... params) {
        // params are passed along but never read by fetchRandom.
        return fetchRandom(params);
    }

    protected String fetchRandom(Integer[] params) {
        String fetchUrl = AppContext.getString(activity, R.string.random_sj);
        String result = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // Uses a 90000 ms timeout. Any exception, the timeout included, makes this return
            // null.
            result = HttpUtil.httpGet(fetchUrl, map, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleRandomResult(result);
    }

    protected void handleRandomResult(String result) {
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jo = new JSONObject(result);
                String code = jo.getString("ec");
                // Only an "ec" of "0" replaces random. A failed request, an empty reply or a
                // parse error leaves the previous value in place.
                if (code.equals("0")) {
                    // An "ec" of "0" without "cd" or "random" throws JSONException here, and the
                    // exception is only logged.
                    JSONObject cdjo = jo.getJSONObject("cd");
                    activity.random = cdjo.getString("random");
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
