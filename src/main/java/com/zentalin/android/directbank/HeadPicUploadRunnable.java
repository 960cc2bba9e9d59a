/*
 * Sends the avatar URL held in activity.picUrl to the server and reports the outcome to the user.
 * run makes a blocking GET, so it has to be run on a background thread. It builds parameters from
 * either the app session or AppConfig placeholder values, reads ec and em from the reply and posts
 * a Runnable to the UI thread to show a toast or the server message.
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

class HeadPicUploadRunnable implements Runnable
{
  final HomenewActivity activity;

  HeadPicUploadRunnable(HomenewActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    String url = AppContext.getString(this.activity, R.string.uplaod_head_pic);
    Map params = new HashMap();
    // autoRefresh decides whether customerId and the app key come from the app or from
    // AppConfig.pendingValue and tempText; the key's parameter name is AppConfig.appKeyValue.
    if (AppConfig.autoRefresh) {
      params.put("customerId", this.activity.app.getCustomerId());
      params.put(AppConfig.appKeyValue, this.activity.app.getAppKey());
    }
    else {
      params.put("customerId", AppConfig.pendingValue);
      params.put(AppConfig.appKeyValue, AppConfig.tempText);
    }
    params.put("headPicUrl", this.activity.picUrl);
    params.put("channelNo", "ANDROID");
    params.put("tradeKey", "ZXYHBS1000000181");

    try
    {
      String response = HttpUtil.httpGet(url, params, 90000);

      // A null reply or invalid JSON throws here and is caught below, so the user sees nothing.
      JSONObject json = new JSONObject(response);
      final String errorCode = json.getString("ec");
      // em is read only on failure, so a success reply need not carry it.
      final String errorMessage = errorCode.equals("0") ? null : json.getString("em");

      // The toast or dialog is shown on the UI thread, not on this worker thread.
      this.activity.runOnUiThread(new Runnable() {
        public void run() {
          if (errorCode.equals("0")) {
            Toast.makeText(activity, "上传头像成功", Toast.LENGTH_SHORT)
              .show();
          } else {
            // This one error code is dropped with no message; every other failure code goes to
            // Utils.showServerMessage.
            if ("ZXYHEC1000000036".equals(errorMessage))
              return;
            Utils.showServerMessage(activity, errorCode, errorMessage);
          }
        }
      });
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
