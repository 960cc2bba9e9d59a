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

  protected String fetchRandomNum(Integer[] params)
  {
    Object localObject1 = null;
    String action = AppContext.getString(this.activity, R.string.random_sj);
    try {
    	HashMap localHashMap = new HashMap();
      localObject1 = HttpUtil.httpGet(action, localHashMap, 90000);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return (String)localObject1;
  }

  protected void handleRandomNumResult(String result)
  {
    // A null or blank reply, or a non-zero ec, ends the flow here without a message.
    if ((result != null) && (!"".equals(result.trim())))
      try
      {
        JSONObject localJSONObject = new JSONObject(result);
        String localObject1 = localJSONObject.getString("ec");
        if (localObject1.equals("0"))
        {
          JSONObject localObject3 = localJSONObject.getJSONObject("cd");
          // This must be set before the submit task is created, because submitFindPsw reads
          // randomNum on its worker thread.
          activity.randomNum = localObject3.getString("random");
          //拿到随机数后提交找回密码请求
          SubmitFindPswTask localActSubmitTask = new SubmitFindPswTask(this.activity);
          localActSubmitTask.execute(new Integer[]{Integer.valueOf(0)});
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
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
