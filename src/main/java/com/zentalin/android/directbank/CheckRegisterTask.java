/*
 * Sends the trimmed phone text as userName to the check-status URL and reads customerStt from the
 * reply's cd object. The request runs in doInBackground, and every view change happens in
 * onPostExecute on the UI thread. A blank or unregistered status clears and refocuses the phone
 * field. Other statuses may reveal the extra form rows and set isChecked.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the registration status of the number in phone and changes the form to match it.
 */
class CheckRegisterTask extends AsyncTask
{
  final FindLogPswActivity activity;

  CheckRegisterTask(FindLogPswActivity activity)
  {
    this.activity = activity;
    
  }

  protected String checkRegisterStatus(Integer[] params)
  {
    String result = null;
    String action = AppContext.getString(this.activity, R.string.check_status_action);
    try {
    	HashMap	requestParams = new HashMap();
    	// The phone text is read here, on the background thread, so it is the field's value at the
    	// moment the request is built.
    	requestParams.put("userName", this.activity.phone.getText().toString().trim());
      result = HttpUtil.httpGet(action, requestParams, 90000);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void handleStatusResult(String result)
  {
	  // A null or blank reply, or malformed JSON, ends without any message to the user.
	  if (result != null && !"".equals(result.trim()))
	  {
		    try
		    {
		      JSONObject json = new JSONObject(result);
		      String errorCode = json.getString("ec");
		      // Only ec "0" is read as success. Any other code goes to showServerMessage with the
		      // em text, and the form is left unchanged.
		      if("0".equals(errorCode)){
			    	JSONObject cdObject = json.getJSONObject("cd");
			        String customerStatus = cdObject.getString("customerStt");
			        // Stored before any branching, so every status ends up in selectedId,
			        // including "null" and "0".
			        AppConfig.selectedId = customerStatus;
			    	
			    	// With Android's org.json, a JSON null for customerStt reads back from
			    	// getString as the text "null", so it is handled the same as status "0".
			    	if("null".equals(customerStatus)
			    			|| "0".equals(customerStatus)) {
			    		this.activity.phone.setText("");
			    		this.activity.phone.requestFocus();
			    		Utils.showMessage(activity, "该手机号没注册哦");
			    	}
			    	else if("6".equals(customerStatus)
			    			|| "2".equals(customerStatus)){
			    	}
			    	else{
			        	// Any status other than "null", "0", "6" or "2" reveals the name and ID
			        	// rows and sets isChecked. Statuses "6" and "2" change nothing.
			        	this.activity.area1.setVisibility(View.VISIBLE);
			        	this.activity.area2.setVisibility(View.VISIBLE);
			        	this.activity.area3.setVisibility(View.VISIBLE);
			        	this.activity.area4.setVisibility(View.VISIBLE);
			        	this.activity.isChecked = true;
			        }
			    }
	        else{
	        	Utils.showServerMessage(this.activity, errorCode, json.getString("em"));
	        }
		    }
			catch (JSONException e1) {
				
				e1.printStackTrace();
			}
	  }
	  
  }
@Override
protected Object doInBackground(Object[] params) {
	// An Integer[] passed to execute, as PhoneFocusListener does, arrives here as that same array,
	// so the cast succeeds. Any other array type would throw ClassCastException.
	return checkRegisterStatus((Integer [])params);
}
@Override
protected void onPostExecute(Object result) {
	handleStatusResult((String)result);
}
}
