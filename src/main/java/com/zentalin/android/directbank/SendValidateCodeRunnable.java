package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

/**
 * Runs on a worker thread and asks for an SMS code. It reports through the activity's handler:
 * what 2 on ec "0", otherwise what 0, both carrying em as obj.
 */
class SendValidateCodeRunnable
  implements Runnable
{
   final Activity_add_bankcard activity;

  SendValidateCodeRunnable(Activity_add_bankcard paramActivity_add_bankcard)
  {
    this.activity = paramActivity_add_bankcard;
  }

  public void run()
  {
    HashMap localHashMap = new HashMap();
    // customerId and the app key come from AppConfig, not from the user.
    localHashMap.put("customerId",AppConfig.pendingValue);
    localHashMap.put("tradeKey", "ZXYHBS1000000081");//交易码
    localHashMap.put("smsKey", "VALIDATE_CODE_MSG");//短信码
    localHashMap.put(AppConfig.appKeyValue, AppConfig.tempText );
    try
    {
      String str = HttpUtil.httpGet(this.activity.verifyCodeActionText, localHashMap, 90000);
      org.json.JSONObject localJSONObject = new org.json.JSONObject(str);
      String localObject1 = localJSONObject.getString("ec");
      if(localObject1.equals("0"))
      {
        String s = localJSONObject.getString("em");
        Message localMessage1 = this.activity.handler.obtainMessage();
        localMessage1.obj = s;
        localMessage1.what = 2;
        activity.handler.sendMessage(localMessage1);
      }
      else{
        String s = localJSONObject.getString("em");
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.obj = s;
        localMessage.what = 0;
        activity.handler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      // On any exception no message is posted, so the handler gets nothing.
      localException.printStackTrace();
    }
  }
}
