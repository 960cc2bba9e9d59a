/*
 * Sends a GET with no parameters to the URL in the random_sj string resource on a worker thread,
 * then on the UI thread parses the JSON reply and copies cd.random into the fragment. Every
 * failure is silent: no toast or dialog is shown, and a submit started afterwards uses whatever
 * value fragment.random held before. The fetch therefore has to finish before the submit task
 * runs.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Fetches the server random that PhoneChangeSubmitTask needs. It is stored in
 * fragment.random.
 */
class RandomKeyFetchTask extends AsyncTask {
    final Fragment_changephone_left fragment;

    RandomKeyFetchTask(Fragment_changephone_left fragment) {
        super();
        this.fragment = fragment;
    }

    protected String fetchRandomKey(Integer... arg) {
        String conn = AppContext.getString(fragment.getActivity(), R.string.random_sj);
        String str = null;
        try {
            Map param = new HashMap();
            // The empty map adds no parameters; any exception leaves str null, which
            // handleRandomKeyResult ignores.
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
            org.json.JSONObject b = new org.json.JSONObject(result);
            String ec = b.getString("ec");
            // On any other ec, or on a null, blank or unparsable reply, random keeps its
            // earlier value.
            if (ec.equals("0")) {
                // cd must be an object holding a string random; otherwise getJSONObject or
                // getString throws and the catch leaves random unchanged.
                org.json.JSONObject h = b.getJSONObject("cd");
                fragment.random = h.getString("random");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // Works only when the caller passes an Integer[] array; loose arguments to the raw execute
        // arrive as Object[] and the cast throws.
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
