package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Sends the text in contentInput as feedback. On ec "0" it clears the input and reloads the list
 * through FeedBackQueryTask.
 */
class FeedBackSubmitTask extends AsyncTask
{
  final FeedBackActivity activity;

  FeedBackSubmitTask(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  protected String requestSubmit(String[] paramVarArgs)
  {
    Object localObject1 = null;
    try
    {
    	HashMap localHashMap = new HashMap();
        // With autoRefresh off, customerId and the app key come from AppConfig rather than from
        // the app session.
        if(AppConfig.autoRefresh)
        {
            localHashMap.put("customerId",this.activity.app.getCustomerId());
            localHashMap.put(AppConfig.appKeyValue, this.activity.app.getAppKey());
        }
        else{
            localHashMap.put("customerId",AppConfig.pendingValue);
            localHashMap.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        localHashMap.put("feedContent", this.activity.contentInput.getText().toString());
      localHashMap.put("channelNo", "ANDROID");
      // feedBackId is sent empty until FeedBackQueryTask has loaded a thread and set isLoaded.
      if(activity.isLoaded){
    	  localHashMap.put("feedBackId", activity.feedBack.getFeedBackId());
      }else{
    	  localHashMap.put("feedBackId", "");
      }
      
      localObject1 = HttpUtil.httpGet(this.activity.feedBackUrl, localHashMap, 90000);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return (String)localObject1;
  }

  protected void handleSubmitResult(String paramString)
  {
    // The button is re-enabled on every outcome, including a null reply from a failed request.
    this.activity.commitButton.setEnabled(true);
    try {
        if (paramString != null){
            org.json.JSONObject localJSONObject = new org.json.JSONObject(paramString);
            String localObject = localJSONObject.getString("ec");
            // Only ec "0" and "ENLN9003" get a response. Every other code leaves the screen
            // unchanged.
            if("0".equals(localObject)){
          	  this.activity.contentInput.setText("");
          	  new FeedBackQueryTask(activity).execute(new String[]{""});
            }else if ("ENLN9003".equals(localObject)){
                Utils.showMessage(this.activity, "您输入的信息不对哦，再仔细瞅一眼吧");
            }
        } else {
            Utils.showLoadFailedToast(this.activity);
        }

    }catch (JSONException ex){
        ex.printStackTrace();
    }
  }
@Override
protected Object doInBackground(Object[] params) {
	return requestSubmit((String[]) params);
}
@Override
protected void onPostExecute(Object result) {
	handleSubmitResult((String)result);
}
}
