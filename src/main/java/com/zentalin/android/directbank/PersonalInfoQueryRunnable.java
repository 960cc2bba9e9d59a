/*
 * Performs the personal information request synchronously in run and hands the outcome to
 * activity.handler as a Message. For ec 0, the cd object is sent with what 1; otherwise em is sent
 * with what 0. A failed request, or a reply that cannot be parsed, shows the load-failed toast
 * instead.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

class PersonalInfoQueryRunnable implements Runnable{
    final InfoManageActivity activity;

    PersonalInfoQueryRunnable(InfoManageActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        String requestURL = AppContext.getString(activity, R.string.personal_information_query);
        Map<String, Object> requestParams= new HashMap<String, Object>();
        // With autoRefresh set, the session's customer id and app key are sent; otherwise the
        // fixed AppConfig values go under the same keys.
        if(AppConfig.autoRefresh) {
            requestParams.put("customerId", activity.app.getCustomerId());
            requestParams.put(AppConfig.appKeyValue, activity.app.getAppKey());
        } else {
            requestParams.put("customerId", AppConfig.pendingValue);
            requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        try
        {
            String result = HttpUtil.httpGet(requestURL, requestParams, 90000);
            // If the reply is missing or not JSON, this throws and the catch below shows the
            // toast, so no message is sent.
            final org.json.JSONObject jo = new org.json.JSONObject(result);
            String errorCode = jo.getString("ec");
            if(errorCode.equals("0")){
                org.json.JSONObject jsoInfo = jo.getJSONObject("cd");
                // obtainMessage takes a pooled Message bound to this handler. sendMessage queues
                // it, so the views are filled later on the handler's thread.
                Message m = activity.handler.obtainMessage();
                m.obj = jsoInfo;
                m.what = 1;
                activity.handler.sendMessage(m);

            }else{
                // getString throws here if em is absent, which also leads to the load-failed
                // toast.
                String errorMsg = jo.getString("em");
                Message m = activity.handler.obtainMessage();
                m.obj = errorMsg;
                m.what = 0;
                activity.handler.sendMessage(m);
            }
        } catch (Exception e)
        {
            // A failed request or an unreadable reply shows the load-failed toast.
            e.printStackTrace();
            // The toast is posted through runOnUiThread so it is shown on the UI thread, whichever
            // thread runs this method.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Utils.showLoadFailedToast(activity);
                }
            });
        }
    }
}
