/*
 * Sends the account's head picture URL to the server on a worker thread and reports the outcome on
 * MyAccountActivity's UI thread. run reads activity.picUrl, so that field must be set before the
 * runnable starts. The request carries the customer id, the app key, channel "ANDROID" and a fixed
 * tradeKey, with a 90000 ms timeout.
 */
package com.zentalin.android.directbank;

import android.widget.Toast;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传头像的线程任务
 *
 */
class HeadPicUploader implements Runnable {
    final MyAccountActivity activity;

    HeadPicUploader(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the head picture update request from the URL that MyAccountHeadPicUploadTask stored in picUrl.
     */
    @Override
    public void run() {
        String serviceUrl = AppContext.getString(activity, R.string.uplaod_head_pic);
        Map<String,Object> serviceParams = new HashMap<String,Object>();
        // autoRefresh selects the real customer id and app key from activity.app; otherwise
        // AppConfig.pendingValue and AppConfig.tempText are sent.
        if (AppConfig.autoRefresh) {
            serviceParams.put("customerId", activity.app.getCustomerId());
            serviceParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
        } else {
            serviceParams.put("customerId",AppConfig.pendingValue);
            serviceParams.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        serviceParams.put("headPicUrl", activity.picUrl);//头像
        serviceParams.put("channelNo","ANDROID");
        serviceParams.put("tradeKey", "ZXYHBS1000000181");

        try {
            String result = HttpUtil.httpGet(serviceUrl, serviceParams, 90000);
            JSONObject resultJson = new JSONObject(result);
            final String ec = resultJson.getString("ec");
            // em is read only on failure, so a success reply need not carry it; both values are
            // final so the UI runnable can capture them.
            final String em = ec.equals("0") ? null : resultJson.getString("em");
            // An ec of "0" is success. Any other code is shown together with its message em, on the
            // UI thread, not on this worker thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (ec.equals("0")) {
                        Toast.makeText(activity, "上传头像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.showServerMessage(activity, ec, em);
                    }
                }
            });
        } catch (Exception e) {
            // A failed request or a reply that isn't valid JSON is only logged, and no toast or
            // message reaches the user.
            e.printStackTrace();
        }
    }
}
