/*
 * Requests the URL held in a string resource in the background while a modal loading dialog is
 * shown, then checks the integer result field of the JSON reply. onPreExecute shows the dialog on
 * the UI thread, and doInBackground runs the GET off it. onPostExecute dismisses the dialog and
 * reports any failure with a toast. A reply whose result is 1 or 2 gives no feedback beyond
 * closing the dialog.
 */
package com.zentalin.android.directbank;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeTask extends AsyncTask
{
  /**
   * Created in onPreExecute and set back to null in handleResult, so it is non-null only while a
   * request is in flight.
   */
  private ProgressDialog progressDialog;
  
  final ChargeActivity activity;
  
  ChargeTask(ChargeActivity activity)
  {
    this.activity = activity;
  }

  protected String queryInBackground(Integer... params)
  {
    String requestUrl = AppContext.getString(this.activity, R.string.debug_action);
    String result = null;
    try
    {
      // No query parameters are sent. Any exception leaves result null, which handleResult treats
      // as a failure.
      result = HttpUtil.httpGet(requestUrl, null, 90000);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    return result;
  }
  
  protected void handleResult(String result)
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    // Null, empty or whitespace-only replies go to the else branch and show the load-failed toast,
    // as do unparsable JSON and a missing result key.
    if ((result != null) && (!"".equals(result.trim())))
      try
      {
        JSONObject json = new JSONObject(result);
        int code = json.getInt("result");
        if ((code != 1) && (code != 2))
        {
          Utils.showLoadFailedToast(this.activity);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        Utils.showLoadFailedToast(this.activity);
      }
    else
    	Utils.showLoadFailedToast(this.activity);
  }
  @Override
protected Object doInBackground(Object[] params) {

	// copyOf with Integer[].class re-types the Object[] varargs and throws ArrayStoreException if
	// any element is not an Integer.
	return queryInBackground(Arrays.copyOf(params, params.length, Integer[].class));
}
@Override
protected void onPostExecute(Object result) {

	 handleResult((String)result);
}
  
  @Override
protected void onPreExecute() {

	this.progressDialog = Utils.createProgressDialog(this.activity, null, this.activity.getResources().getString(R.string.loading), true);
    this.progressDialog.show();
	super.onPreExecute();
}
}
