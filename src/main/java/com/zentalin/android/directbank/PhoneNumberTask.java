/*
 * Loads the customer's phone number from the server and shows it masked in the home screen's
 * phoneText. requestPhoneNumber sends a GET on the worker thread, using session or placeholder
 * credentials. handlePhoneNumber then parses the reply on the UI thread, caches the number in the
 * global AppConfig.mobileNo and displays it through Utils.maskAccountNumber. When the server
 * reports an error, the cached number is shown instead.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneNumberTask extends AsyncTask
{
  final HomenewActivity activity;

  PhoneNumberTask(HomenewActivity activity)
  {
    this.activity = activity;
  }

  protected String requestPhoneNumber(Object[] params) {
    String url = AppContext.getString(this.activity, R.string.get_phone_number);
    String response = null;
    try {
      Map requestParams = new HashMap();
      // autoRefresh decides whether customerId and the app key come from the app session or from
      // AppConfig.pendingValue and tempText.
      if (AppConfig.autoRefresh) {
        requestParams.put("customerId", this.activity.app.getCustomerId());
        requestParams.put(AppConfig.appKeyValue, this.activity.app
          .getAppKey());
      }
      else {
        requestParams.put("customerId", AppConfig.pendingValue);
        requestParams.put(AppConfig.appKeyValue, AppConfig.tempText);
      }
      response = HttpUtil.httpGet(url, requestParams, 90000);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  protected void handlePhoneNumber(String response)
  {
    // A null or blank reply returns without touching phoneText, so the field keeps what it showed.
    if ((response == null) || ("".equals(response.trim())))
      return;
    try
    {
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");
      // em is read though not used, so a reply missing "em" throws here and skips the update even
      // when ec is "0".
      String errorMessage = json.getString("em");
      if (errorCode.equals("0")) {
        JSONObject object = json.getJSONObject("cd");

        // The number is cached globally so a later failed request can still display it in the else
        // branch.
        AppConfig.mobileNo = object.getString("mobileNo");

        this.activity.phoneText.setText(Utils.maskAccountNumber(object
          .getString("mobileNo")));
      }
      else {
        // For a non-zero ec, the last cached number from AppConfig.mobileNo is shown masked
        // instead of the server value.
        this.activity.phoneText.setText(Utils.maskAccountNumber(AppConfig.mobileNo));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return requestPhoneNumber(params);
  }

  protected void onPostExecute(Object response)
  {
    handlePhoneNumber((String)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
