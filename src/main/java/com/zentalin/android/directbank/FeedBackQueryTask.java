/*
 * Loads the customer's feedback record into FeedBackActivity, which shares feedBack and isLoaded
 * with FeedBackSubmitTask. The customer id and app key come from the app object when
 * AppConfig.autoRefresh is true, and otherwise from AppConfig.pendingValue and tempText. On ec "0"
 * the parsed FeedBack is stored, the list is refreshed and isLoaded is set, so a later submit
 * carries that record's feedBackId.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.DirectBankResponseParser;
import com.zentalin.android.directbank.model.FeedBack;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;

class FeedBackQueryTask extends AsyncTask
{
  final FeedBackActivity activity;

  FeedBackQueryTask(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  protected String requestFeedBack(String[] args)
  {
    String result = null;
    try
    {
      HashMap params = new HashMap();
      // FeedBackSubmitTask builds the same two fields with the same branch, so query and submit
      // identify the customer alike.
      if(AppConfig.autoRefresh)
      {
          params.put("customerId",this.activity.app.getCustomerId());
          params.put(AppConfig.appKeyValue, this.activity.app.getAppKey());
      }
      else{
          params.put("customerId",AppConfig.pendingValue);
          params.put(AppConfig.appKeyValue, AppConfig.tempText);
      }
      result = HttpUtil.httpGet(this.activity.feedBackQueryUrl, params, 90000);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void handleFeedBackResult(String result)
  {
	  try
	  {
	    if (result == null)
	    {
	    	// A failed request leaves isLoaded and startView as they were, unlike a non-zero ec.
	    	return;
	    }
	    org.json.JSONObject json = new org.json.JSONObject(result);
	    String ec = json.getString("ec");
	    if ("0".equals(ec))
	    {
	      org.json.JSONObject cd = json.getJSONObject("cd");
	      FeedBack feedback = DirectBankResponseParser.parseFeedBack(cd);
        this.activity.feedBack = feedback;
        this.activity.refreshList();
        this.activity.isLoaded = true;
	    }
	    else
	    {
	    	// Any non-zero ec hides startView and makes the next submit go out
	    	// with an empty feedBackId.
	    	this.activity.isLoaded = false;
	    	this.activity.startView.setVisibility(View.GONE);
	    }
	  }
	  catch (JSONException ex)
	  {
	    ex.printStackTrace();
	  }
  }
@Override
protected Object doInBackground(Object[] params) {
	// The args are not used, but the cast needs a String[]; FeedBackSubmitTask passes a
	// one-element String array.
	return requestFeedBack((String[]) params);
}
@Override
protected void onPostExecute(Object result) {

	handleFeedBackResult((String)result);
}
}
