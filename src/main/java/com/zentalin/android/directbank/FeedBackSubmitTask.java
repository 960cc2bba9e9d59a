/*
 * Posts the text in contentInput as feedback. On success it clears the input and runs
 * FeedBackQueryTask again to reload the record. The identity fields follow the same autoRefresh
 * branch as the query. The feedBackId sent depends on FeedBackActivity.isLoaded, which
 * FeedBackQueryTask sets. A submit made before any successful query, or after one that returned a
 * non-zero ec, goes out with an empty id.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;

class FeedBackSubmitTask extends AsyncTask
{
  final FeedBackActivity activity;

  FeedBackSubmitTask(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  protected String requestSubmit(String[] args)
  {
    String result = null;
    try
    {
    	HashMap params = new HashMap();
        if(AppConfig.autoRefresh)
        {
            params.put("customerId",this.activity.app.getCustomerId());
            params.put(AppConfig.appKeyValue, this.activity.app.getAppKey());
        }
        else{
            params.put("customerId",AppConfig.pendingValue);
            params.put(AppConfig.appKeyValue, AppConfig.tempText);
        }
        // The content is sent untrimmed, unlike the form fields read by the other tasks here.
        params.put("feedContent", this.activity.contentInput.getText().toString());
      params.put("channelNo", "ANDROID");
      if(activity.isLoaded){
    	  // isLoaded being true means FeedBackQueryTask has stored feedBack, so this reads that
    	  // record's id.
    	  params.put("feedBackId", activity.feedBack.getFeedBackId());
      }else{
    	  params.put("feedBackId", "");
      }
      
      result = HttpUtil.httpGet(this.activity.feedBackUrl, params, 90000);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void handleSubmitResult(String result)
  {
    // The button is re-enabled before any parsing, so every outcome, including a JSON error,
    // leaves it usable again.
    this.activity.commitButton.setEnabled(true);
    try {
        if (result != null){
            org.json.JSONObject json = new org.json.JSONObject(result);
            String ec = json.getString("ec");
            if("0".equals(ec)){
          	  this.activity.contentInput.setText("");
          	  // The reload is started from onPostExecute, which runs on the UI thread where
          	  // AsyncTask.execute must be called.
          	  new FeedBackQueryTask(activity).execute(new String[]{""});
            }else if ("ENLN9003".equals(ec)){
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
