/*
 * Submits the phone-number change in the background and shows the server's answer. The request
 * carries the new number, the SMS code and four picture URLs held by the activity. showResult
 * opens the success page and finishes this activity when ec is "0", shows a dialog for the special
 * code, and otherwise shows em.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//提交换绑手机的请求，打开成功页面
class ChangeTelTask extends AsyncTask<Integer, Void, String> {
	final Activity_changetelnum_bflogin activity;
	ChangeTelTask(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	protected String doInBackground(Integer... params) {
		String strUrl=AppContext.getString(activity, R.string.unlog_changetel_num);
		try{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// There is no autoRefresh branch here: customerId is always AppConfig.pendingText and
			// no app key is sent.
			paramsMap.put("customerId", AppConfig.pendingText);
			paramsMap.put("newPhoneNo", activity.phoneEdit.getText().toString());
			paramsMap.put("smsCheck", activity.codeEdit.getText());
			paramsMap.put("card_person", activity.handIdPicUrl);
			paramsMap.put("card_front", activity.frontIdPicUrl);
			paramsMap.put("card_back", activity.backIdPicUrl);
			paramsMap.put("tradeKey", "ZXYHBS1000000146");
			paramsMap.put("channelNo", "ANDROID"); 
			paramsMap.put("card_bank", activity.bankCardPicUrl);
			return HttpUtil.httpGet(strUrl, paramsMap,90000);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	private void showResult(String result) {
		// A null or blank reply, as after a failed request, returns without any message.
		if(result==null || "".equals(result.trim())){
			return;
		}
		try{
			JSONObject jsonObject=new JSONObject(result);
			String ec=jsonObject.getString("ec");
			if(ec.equals("0")){//申请成功
				Intent intent=new Intent(activity, SuccessActivity.class);
		    	intent.putExtra("tip_message", "申请已受理，回头短信通知你结果哦");
		    	intent.putExtra("from","Activity_changetelnum_bflogin");
		    	activity.startActivity(intent);
		    	activity.finish();
			}else if("ZXYHEC1000000083".equals(ec)){//特定错误码,显示对话框
				String em=jsonObject.getString("em");
				// The dialog callback only sets stopCountdown; once the countdown ends, the
				// handler's message 4 clears and refocuses the code field.
				MessageDialog.show(activity,null,em,true, null,null,"知道了", new ChangeTelConfirmCallback(this));
			}else{
				String em=jsonObject.getString("em");
				Utils.showMessage(activity, em);
			}
		}catch(JSONException ex){
			// Unparseable JSON or a missing ec or em shows the load-failed toast, unlike the
			// bank-card task, which only prints the stack.
			ex.printStackTrace();
			Utils.showLoadFailedToast(activity);
		}
	}
}
