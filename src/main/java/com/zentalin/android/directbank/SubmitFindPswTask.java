/*
 * Sends the completed password-recovery form and acts on the server's code on the UI thread. Name,
 * ID, phone and SMS code are sent as trimmed text, and both new passwords pass through
 * Utils.getSecureInput with activity.randomNum. On ec "0" it opens SuccessActivity with a tip
 * message and an origin tag, then finishes the recovery screen. ENLN9003 shows a local hint, and
 * ZXYHEC1000000083 shows em in a dialog with a FindPswClearCodeCallback. Every other code goes to
 * showServerMessage.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final step of password recovery. FindPswRandomTask starts it once randomNum holds the server's
 * random value.
 */
class SubmitFindPswTask extends AsyncTask{
  final FindLogPswActivity activity;

  SubmitFindPswTask(FindLogPswActivity findLogPswActivity)
  {
    this.activity = findLogPswActivity;
  }
  
  protected String submitFindPsw(Integer[] params) {
    String result = null;
    String submitFindPswText = AppContext.getString(this.activity, R.string.find_log_psw);

    try
    {
    	HashMap localHashMap = new HashMap();
        
        localHashMap.put("name", this.activity.name.getText().toString().trim());
        localHashMap.put("identifyCard", this.activity.id.getText().toString().trim());
        localHashMap.put("mobileNo", this.activity.phone.getText().toString().trim());//手机号
        localHashMap.put("smsCheck", this.activity.verifyCodeEdit.getText().toString().trim());//短信验证码
        // randomNum must already be set. Both passwords are encoded with it, and it is also sent
        // as randomNum.
        localHashMap.put("newPassword", Utils.getSecureInput(this.activity.newPasswordEdit, this.activity.randomNum));//新密码
        localHashMap.put("randomNum", this.activity.randomNum);
        localHashMap.put("newPasswordCfm",Utils.getSecureInput(activity.confirmPasswordEdit, activity.randomNum));//新密码确认
        localHashMap.put("tradeKey", "ZXYHBS1000000086");//交易码
        localHashMap.put("channelNo", "ANDROID");//第三方渠道号

      // Any exception, including one thrown while building the parameters, leaves result null.
      result = HttpUtil.httpGet(submitFindPswText, localHashMap, 90000);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return  result;
  }

  /**
   * 处理申请结果
   * @param result
   */
  protected void handleSubmitFindPswResult(String result)
  {
    // A null or blank reply, or malformed JSON, shows no message, and the form stays as it was.
    if ((result != null) && (!"".equals(result.trim())))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(result);
        String errorCode = localJSONObject.getString("ec");
        if("0".equals(errorCode)){
        	// cd must be present even on success: getJSONObject throws if it is missing, and the
        	// catch then skips the move to SuccessActivity.
        	JSONObject bindDataCode = localJSONObject.getJSONObject("cd");
        	//找回登录密码成功
        	Intent intent = new Intent(this.activity, SuccessActivity.class);
        	intent.putExtra("tip_message", "登录密码找回成功啦");
        	intent.putExtra("from", "FindLogPswActivity");
        	activity.startActivity(intent);
        	// finish is called after startActivity, so pressing back from SuccessActivity does not
        	// return to this screen.
        	activity.finish();
        }
        else if ("ENLN9003".equals(errorCode)){
            Utils.showMessage(this.activity,  "您输入的信息有特殊字符哦，再仔细瞅一眼吧");
        }else if ("ZXYHEC1000000083".equals(errorCode)){
            //弹窗提示服务器信息，确认后清空短信验证码
            MessageDialog.show(this.activity, null, localJSONObject.getString("em"), true, null, null, "知道了",
	                new FindPswClearCodeCallback(this));
        }
        else{
        	//其余各种情况下，弹窗tip提示
            Utils.showServerMessage(this.activity, errorCode, localJSONObject.getString("em"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
protected Object doInBackground(Object[] params) {
	// The params are not otherwise used. The cast succeeds only when execute was given an
	// Integer[].
	return submitFindPsw((Integer[])params);
}

@Override
protected void onPostExecute(Object result) {

	handleSubmitFindPswResult((String)result);
}
}
