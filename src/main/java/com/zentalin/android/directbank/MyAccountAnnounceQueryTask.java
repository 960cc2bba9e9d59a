/*
 * Asks the server for announcements on a worker thread, then back on the UI thread stores the
 * parsed result in activity.announce and shows or hides the two unread markers. doInBackground
 * builds the request and returns the raw body. onPostExecute parses that body and decides the
 * markers from unread announcements together with unread local messages in activity.messageStore.
 * No loading dialog is shown, so the pendingTask dialog that the status and logout tasks share is
 * never touched here.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.model.AnnounceData;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询公告和消息
 *
 */
class MyAccountAnnounceQueryTask extends AsyncTask<Integer, Integer, String> {
    /**
     * The owning screen. Every field this task reads or writes (app, announce, msgReadFlagButton,
     * newsPointImage, messageStore) belongs to it.
     */
    final MyAccountActivity activity;

    MyAccountAnnounceQueryTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the request throws, and onPostExecute then does nothing.
     */
    @Override
    protected String doInBackground(Integer... params) {
        String result = null;
        String requestUrl = AppContext.getString(activity, R.string.query_announce_action);
        try {
            Map<String, Object> serviceParams = new HashMap<String, Object>();
            serviceParams.put("achannel", "APP");
            // With autoRefresh on, the live session's customer id and key are sent. Otherwise the
            // fixed AppConfig.pendingValue and AppConfig.tempText are sent.
            if (AppConfig.autoRefresh) {
                serviceParams.put("customerId", activity.app.getCustomerId());
                serviceParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
            } else {
                serviceParams.put("customerId", AppConfig.pendingValue);
                serviceParams.put(AppConfig.appKeyValue, AppConfig.tempText);
            }
            // Any exception thrown inside the try, including one from getCustomerId or getAppKey,
            // leaves result null.
            result = HttpUtil.httpGet(requestUrl, serviceParams,
                                      90000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null or blank response is ignored, and both markers keep their previous state.
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject resultJson = new JSONObject(result);
                // getString throws JSONException when ec or em is missing, so a reply without em
                // goes to the catch even when ec is "0".
                String ec = resultJson.getString("ec");
                String em = resultJson.getString("em");
                if (ec.equals("0")) {
                    JSONObject cd = resultJson.getJSONObject("cd");
                    // The parsed object replaces activity.announce before the loop reads its list,
                    // so the activity's later reads see this response.
                    activity.announce = DirectBankResponseParser.parseAnnounce(cd);
                    // Announcements with status "0" count as unread. Each one also shows
                    // msgReadFlagButton straight away.
                    int notReadCount = 0;
                    // Example: statuses "0", "1", "0" give notReadCount 2. Any status other than
                    // "0" is counted as read.
                    for (int i = 0; i < activity.announce.getAnnList().size(); i++) {
                        if ("0".equals(((AnnounceData) activity.announce.getAnnList().get(i)).getStatus())) {
                            notReadCount++;
                            activity.msgReadFlagButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // 本地未读消息也需要显示小圆点
                    if (notReadCount > 0 || activity.messageStore.getNewsByReadState("否").size() > 0) {
                        // Either source is enough. With 0 unread announcements but one local
                        // message whose read state is "否", both views still become visible.
                        activity.msgReadFlagButton.setVisibility(View.VISIBLE);
                        activity.newsPointImage.setVisibility(View.VISIBLE);
                    } else {
                        // Reached only when both counts are zero. This can hide a marker the loop
                        // above had just shown.
                        activity.msgReadFlagButton.setVisibility(View.GONE);
                        activity.newsPointImage.setVisibility(View.GONE);
                    }
                } else {
                    // Code ZXYHEC1000000036 is passed over silently. Every other failure code is
                    // shown with em.
                    if (!ec.equals("ZXYHEC1000000036")) {
                        Utils.showServerMessage(activity, ec, em);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the markers stay as they were.
                e.printStackTrace();
            }
        }
    }

}
