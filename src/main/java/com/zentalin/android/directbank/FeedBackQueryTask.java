package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.model.FeedBack;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Loads the customer's feedback thread and hands it to the activity. Its isLoaded flag decides
 * what FeedBackSubmitTask sends.
 */
class FeedBackQueryTask extends AsyncTask
{
  final FeedBackActivity activity;

  FeedBackQueryTask(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  protected String requestFeedBack(String[] paramVarArgs)
  {
    Object localObject1 = null;
    try
    {
      HashMap localHashMap = new HashMap();
      if(AppConfig.autoRefresh)
      {
          localHashMap.put("customerId",this.activity.app.getCustomerId());
          localHashMap.put(AppConfig.appKeyValue, this.activity.app.getAppKey());
      }
      else{
          localHashMap.put("customerId",AppConfig.pendingValue);
          localHashMap.put(AppConfig.appKeyValue, AppConfig.tempText);
      }
      localObject1 = HttpUtil.httpGet(this.activity.feedBackQueryUrl, localHashMap, 90000);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return (String)localObject1;
  }

  protected void handleFeedBackResult(String result)
  {
	  try
	  {
	    // A null reply from a failed request leaves the screen and isLoaded unchanged.
	    if (result == null)
	    {
	    	return;
	    }
	    org.json.JSONObject localJSONObject = new org.json.JSONObject(result);
	    String localObject1 = localJSONObject.getString("ec");
	    if ("0".equals(localObject1))
	    {
	      org.json.JSONObject ObjectCode = localJSONObject.getJSONObject("cd");
	      FeedBack feedback = DirectBankResponseParser.parseFeedBack(ObjectCode);
        // feedBack is set before refreshList so the list draws the new data. isLoaded then lets
        // later submits send its feedBackId.
        this.activity.feedBack = feedback;
        this.activity.refreshList();
        this.activity.isLoaded = true;
	    }
	    else
	    {
	    	// Any non-zero ec hides startView (8 is View.GONE) and makes the next submit go out
	    	// with an empty feedBackId.
	    	this.activity.isLoaded = false;
	    	this.activity.startView.setVisibility(8);
	    }
	  }
	  catch (JSONException ex)
	  {
	    ex.printStackTrace();
	  }
  }
@Override
protected Object doInBackground(Object[] params) {
	return requestFeedBack((String[]) params);
}
@Override
protected void onPostExecute(Object result) {

	handleFeedBackResult((String)result);
}
}
