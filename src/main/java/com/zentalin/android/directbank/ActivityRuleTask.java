/*
 * Fetches an activity rule from the server off the UI thread and uses the reply to show or hide
 * the home screen's curtain view. doInBackground runs requestActivityRule, which sends a GET with
 * an optional customerId. onPostExecute then hands the raw reply string to handleActivityRule on
 * the UI thread, which parses it, stores the image name on the shared app object and sets the
 * curtain's visibility.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityRuleTask extends AsyncTask
{
  final HomenewActivity activity;

  ActivityRuleTask(HomenewActivity activity)
  {
    this.activity = activity;
  }

  protected String requestActivityRule(Object[] params) {
    String url = AppContext.getString(this.activity, R.string.get_huodong_guize);
    String response = null;
    try {
      Map requestParams = new HashMap();
      // customerId is sent only once logged in; autoRefresh decides whether it is the app's stored
      // id or AppConfig.pendingValue.
      if (AppConfig.hasLoggedIn) {
        if (AppConfig.autoRefresh) {
          requestParams.put("customerId", this.activity.app.getCustomerId());
        }
        else {
          requestParams.put("customerId", AppConfig.pendingValue);
        }
      }
      // Any exception here leaves response null, which handleActivityRule treats as no reply.
      response = HttpUtil.httpGet(url, requestParams, 90000);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  protected void handleActivityRule(String response)
  {
    // A null or blank reply returns early and leaves the curtain as it was.
    if ((response == null) || ("".equals(response.trim())))
      return;
    try
    {
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");
      String errorMessage = json.getString("em");

      if (errorCode.equals("0")) {
        JSONObject object = json.getJSONObject("cd");
        // The image name is stored before activityStatus is read, so a reply missing
        // activityStatus still updates it and only the visibility change is skipped.
        this.activity.app.setImageName(object.getString("imageName"));
        // activityStatus "0" shows the curtain; any other value hides it.
        if (object.getString("activityStatus").equals("0")) {
          this.activity.curtainView.setVisibility(View.VISIBLE);
        } else
          this.activity.curtainView.setVisibility(View.INVISIBLE);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return requestActivityRule(params);
  }

  protected void onPostExecute(Object response)
  {
    handleActivityRule((String)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
