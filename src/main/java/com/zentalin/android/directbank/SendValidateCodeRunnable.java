/*
 * Requests an SMS validation code from whatever thread runs it and reports back through the
 * activity's handler. ec "0" posts what 2 with em as obj, and any other ec posts what 0 with em. A
 * failed request or unparsable reply is only printed, and no message reaches the handler.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class SendValidateCodeRunnable
  implements Runnable
{
   final Activity_add_bankcard activity;

  SendValidateCodeRunnable(Activity_add_bankcard activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("customerId",AppConfig.pendingValue);
    // tradeKey and smsKey are fixed values, sent unchanged on every request.
    params.put("tradeKey", "ZXYHBS1000000081");//交易码
    params.put("smsKey", "VALIDATE_CODE_MSG");//短信码
    params.put(AppConfig.appKeyValue, AppConfig.tempText );
    try
    {
      // A null response makes the JSONObject constructor throw, which ends in the catch below
      // without a message to the handler.
      String response = HttpUtil.httpGet(this.activity.verifyCodeActionText, params, 90000);
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");
      if(errorCode.equals("0"))
      {
        String s = json.getString("em");
        // obtainMessage takes a Message from the handler's pool and targets it, and sendMessage
        // queues it for the handler's thread.
        Message msg = this.activity.handler.obtainMessage();
        msg.obj = s;
        msg.what = 2;
        activity.handler.sendMessage(msg);
      }
      else{
        String s = json.getString("em");
        Message msg = this.activity.handler.obtainMessage();
        msg.obj = s;
        msg.what = 0;
        activity.handler.sendMessage(msg);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
