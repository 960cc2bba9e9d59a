/*
 * Gets a fresh random value from the random_sj endpoint before a registration is submitted.
 * fetchRandom runs in doInBackground, and handleRandom runs in onPostExecute on the main thread.
 * Only a successful reply hands off to RegisterUserRunnable on a new thread. The task shares
 * activity.randomNum and activity.nextButton with the registration screen.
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
 * Fetches a random value off the main thread. On success it stores the value in activity.randomNum and
 * starts RegisterUserRunnable.
 */
class RegisterUserRandomTask extends AsyncTask {
    /**
     * This screen's randomNum is written on success, and its nextButton is re-enabled on an empty
     * reply.
     */
    final Activity_register_01 activity;

    RegisterUserRandomTask(Activity_register_01 activity) {
        this.activity = activity;
    }

    /**
     * Sends an empty parameter map with a 90000 ms timeout. Any exception, a timeout included,
     * becomes a null return.
     */
    protected String fetchRandom(Integer... p) {
        String randomUrl = AppContext.getString(activity, R.string.random_sj);
        String resultStr;

        try {
            Map<String, Object> params = new HashMap<>();
            int timeout = 90000;
            resultStr = HttpUtil.httpGet(randomUrl, params, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            // null tells handleRandom that the request failed.
            return null;
        }

        return resultStr;
    }

    protected void handleRandom(String response) {
        // A missing or blank response re-enables nextButton so it can be pressed again.
        if (response == null || "".equals(response.trim())) {
            activity.nextButton.setEnabled(true);
            return;
        }

        JSONObject object;
        try {
            object = new JSONObject(response);
            String errorCode = object.getString("ec");
            // A non-"0" code is dropped without a message, and nextButton is left as it is.
            if (errorCode.equals("0")) {
                // A "0" reply without a "cd" object or a "random" string throws here and is only
                // logged. No registration request is sent, and nextButton keeps its current state.
                JSONObject cd = object.getJSONObject("cd");
                activity.randomNum = cd.getString("random");
                // activity.randomNum must be set before this thread starts, because
                // RegisterUserRunnable reads it for both password fields and randomNum.
                new Thread(new RegisterUserRunnable(this)).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return fetchRandom((Integer[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, so handleRandom may touch nextButton directly.
        handleRandom((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
