/*
 * run() blocks on an HTTP GET and reports back only by posting Messages to activity.handler, so
 * the user sees nothing until that handler processes them. The phone text is read from the
 * activity's view on the calling thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks for the password-reset SMS code for phone on a worker thread. Replies reach the handler
 * as what 2 on ec "0", otherwise what 0, with em as obj; a failed request as what 1.
 */
class FindPswSmsCodeRunnable
  implements Runnable
{
  final FindLogPswActivity activity;

  FindPswSmsCodeRunnable(FindLogPswActivity findLogPswActivity)
  {
    this.activity = findLogPswActivity;

  }

  public void run()
  {
    String url = AppContext.getString(this.activity, R.string.bank_register_code);

    HashMap localHashMap = new HashMap();
    // The number is trimmed the same way as mobileNo in SubmitFindPswTask, so both requests name
    // the same phone.
    localHashMap.put("userName", this.activity.phone.getText().toString().trim());
    // tradeKey and smsKey are fixed constants sent unchanged with every request.
    localHashMap.put("tradeKey", "ZXYHBS1000000086");
    localHashMap.put("smsKey", "VALIDATE_CODE_MSG");

    try
    {
      // A missing ec or em, or any network or parse failure, is caught below and reported as what
      // 1 rather than what 0.
      String str = HttpUtil.httpGet(url, localHashMap, 90000);
      JSONObject localJSONObject = new JSONObject(str);
      String errorCode = localJSONObject.getString("ec");
      if("0".equals(errorCode))
      {
        String message = localJSONObject.getString("em");
        // obtainMessage takes a Message bound to the handler, and obj carries the server's em text
        // on both the success and error branches.
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.obj = message;
        localMessage.what = 2;
        activity.handler.sendMessage(localMessage);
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
      localException.printStackTrace();
      // sendEmptyMessage leaves obj null, so the handler gets no text for failures.
      activity.handler.sendEmptyMessage(1);
    }
  }
}
