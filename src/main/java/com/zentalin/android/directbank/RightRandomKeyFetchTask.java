/*
 * Requests a fresh random for the right fragment with a parameterless GET to the random_sj URL,
 * then writes cd.random into fragment.random from onPostExecute on the UI thread. A null or blank
 * reply, an unparsable body or a non-zero ec all end without any message to the user.
 * PhoneChangeSubmitTaskRight reads the same field, so it depends on this task having completed
 * first.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Fetches the random that PhoneChangeSubmitTaskRight expects in fragment.random.
 */
class RightRandomKeyFetchTask extends AsyncTask {
    final Fragment_changephone_right fragment;

    RightRandomKeyFetchTask(Fragment_changephone_right fragment) {
        super();
        this.fragment = fragment;
    }

    protected String fetchRandomKey(Integer... params) {
        String conn = AppContext.getString(fragment.getActivity(), R.string.random_sj);
        String str = null;
        try {
            Map param = new HashMap();
            // Any exception during the request is printed and leaves str null, which the handler
            // returns on at once.
            str = HttpUtil.httpGet(conn, param, 90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    protected void handleRandomKeyResult(String result) {
        if (result == null || "".equals(result.trim())) {
            return;
        }

        try {
            org.json.JSONObject b;
            b = new org.json.JSONObject(result);
            String ec = b.getString("ec");
            // Only an ec of "0" updates random. Any other reply, or no reply, leaves the earlier
            // value in place.
            if (ec.equals("0")) {
                // If cd is absent or not an object, or random is missing, a JSONException is
                // thrown and only printed.
                org.json.JSONObject h = b.getJSONObject("cd");
                fragment.random = h.getString("random");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // The argument array must really be an Integer[]; loose values given to the raw execute
        // are packed into an Object[] and make this cast throw.
        return fetchRandomKey((Integer[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRandomKeyResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
