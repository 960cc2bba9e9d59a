/*
 * Loads one fund's details, with fundNo fixed to "TEST0001", and fills the product panel of
 * HomeActivity. onPreExecute shows a non-cancelable loading dialog kept in activity.task, creating
 * it if needed, and doInBackground performs the GET. handleProductInfo then closes the dialog on
 * the UI thread. On ec "0" it writes the yield and profit fields, maps "cd" into a ProductInfo and
 * calls updateFundInfo.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.model.ProductInfo;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ProductInfoTask extends AsyncTask
{
  final HomeActivity activity;

  ProductInfoTask(HomeActivity activity)
  {
    this.activity = activity;
  }

  protected String requestProductInfo(Object[] params)
  {
    String url = AppContext.getString(this.activity, R.string.query_product_action);
    String response = null;

    try
    {
      Map requestParams = new HashMap();

      requestParams.put("fundNo", "TEST0001");

      response = HttpUtil.httpGet(url, requestParams, 90000);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return response;
  }

  protected void handleProductInfo(String response)
  {
    // The dialog is closed before the empty-reply check, so it goes away on every outcome,
    // including a network failure; clearing the field makes the next onPreExecute create a fresh
    // dialog.
    if (this.activity.task != null) {
      this.activity.task.dismiss();
      this.activity.task = null;
    }
    // An empty reply returns silently, unlike a non-zero ec, which shows the load-failed toast.
    if ((response == null) || ("".equals(response.trim())))
      return;
    try
    {
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");
      if ("0".equals(errorCode)) {
        JSONObject object = json.getJSONObject("cd");
        // The yield is shown as the server sent it with a percent sign appended, e.g. "2.35"
        // becomes "2.35%".
        this.activity.productRate.setText(object.getString("weekYield") + "%");
        this.activity.per10kProfit.setText("万份收益");
        this.activity.unitProfit.setText(object.getString("unitProfit"));
        // Gson fills ProductInfo from cd's fields by name; fundInfo is assigned before
        // updateFundInfo is called, so that call sees the new value.
        this.activity.fundInfo = new Gson().fromJson(object.toString(), ProductInfo.class);
        this.activity.updateFundInfo();
      }
      else {
        Utils.showLoadFailedToast(this.activity);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return requestProductInfo(params);
  }

  protected void onPostExecute(Object response)
  {
    handleProductInfo((String)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
    // A dialog still held in activity.task from an earlier run is reused instead of being created
    // again.
    if (this.activity.task == null) {
      this.activity.task = LoadingDialog.create(this.activity);
      this.activity.task.setMessage("用绳命在努力加载中......");
    }
    this.activity.task.setCancelable(false);
    this.activity.task.show();

    this.activity.task.setCancelable(false);
    this.activity.task.show();
  }
}
