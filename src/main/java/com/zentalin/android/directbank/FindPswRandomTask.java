/*
 * This raw AsyncTask fetches the random value over HTTP on a worker thread, then parses the JSON
 * reply on the UI thread. The Object-typed doInBackground and onPostExecute only cast their
 * arguments and forward them to fetchRandomNum and handleRandomNumResult, so all the logic lives
 * in those two methods.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a new random value, stores it in randomNum, then starts SubmitFindPswTask. The submit
 * never runs without this value.
 */
class FindPswRandomTask
  extends AsyncTask
{
  final FindLogPswActivity activity;

  FindPswRandomTask(FindLogPswActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Sends a GET with an empty parameter map and a 90000 timeout. Any exception is printed and null
   * is returned, and handleRandomNumResult treats null as the end of the flow.
   */
  protected String fetchRandomNum(Integer[] params)
  {
    String result = null;
    String action = AppContext.getString(this.activity, R.string.random_sj);
    try {
    	HashMap requestParams = new HashMap();
      result = HttpUtil.httpGet(action, requestParams, 90000);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void handleRandomNumResult(String result)
  {
    // A null or blank reply, or a non-zero ec, ends the flow here without a message.
    if ((result != null) && (!"".equals(result.trim())))
      try
      {
        JSONObject json = new JSONObject(result);
        String errorCode = json.getString("ec");
        if (errorCode.equals("0"))
        {
          JSONObject cd = json.getJSONObject("cd");
          // This must be set before the submit task is created, because submitFindPsw reads
          // randomNum on its worker thread.
          activity.randomNum = cd.getString("random");
          //拿到随机数后提交找回密码请求
          new SubmitFindPswTask(this.activity).execute(new Integer[]{Integer.valueOf(0)});
        }
      }
      catch (JSONException e)
      {
        // A reply missing ec, cd or random lands here, so SubmitFindPswTask is never started.
        e.printStackTrace();
      }
  }
@Override
protected Object doInBackground(Object[] params) {

	return fetchRandomNum((Integer[]) params);
	
}
@Override
protected void onPostExecute(Object result) {
	handleRandomNumResult((String)result);
}
}
