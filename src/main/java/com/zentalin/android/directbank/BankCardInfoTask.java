/*
 * Looks up a card number for Activity_add_bankcard and fills in the issuer name,
 * single-transaction limit and logo. The GET goes to the activity's checkBankCardTip URL. On "ec"
 * "0" the logo is fetched through AsyncImageLoader with an AddBankcardLogoCallback; on failure,
 * either a dialog whose button runs InputFieldClearCallback or a plain message is shown.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.util.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardInfoTask extends AsyncTask<String, Void, String> {
	final Activity_add_bankcard activity;
	BankCardInfoTask(Activity_add_bankcard activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String... params) {
		return queryCardInfo(params);
	}
	
	protected String queryCardInfo(String... params) {
		
		String result = null;

		try {
			Map<String, Object> querys = new HashMap<String, Object>();
			// params[0] is the card number. String.valueOf turns a null into the text "null".
			querys.put("bankCardnum", String.valueOf(params[0]));
			result = HttpUtil.httpGet(activity.checkBankCardTip, querys, 90000);
			
		}catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		showCardInfo(result);
	}

	protected void showCardInfo(String result) {
		if (result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				String ec = obj.getString("ec");
				// "em" is read before the code is checked, so a response without it throws here
				// and nothing is shown, even on success.
				String em = obj.getString("em");
				if("0".equals(ec)){
					JSONObject cd = obj.getJSONObject("cd");
					// All three "cd" fields are read before any UI change, so if one is missing
					// none of them is applied.
					String cardIssuername = cd.getString("cardIssuername");
					String cardSinglelimit = cd.getString("cardSinglelimit");
					String logo = cd.getString("logo");
					new AsyncImageLoader(new AddBankcardLogoCallback(this)).loadImage(logo);

					activity.cardIssuerEdit.setText(cardIssuername);

					
					activity.cardLimitText.setText("限额"+Utils.formatAmount(cardSinglelimit));
					
				}else{
					
					// Only this one error code gets the dialog with the input-clearing callback;
					// every other code shows "em" as a plain message.
					if("ZXYHEC1000000258".equals(ec)){
						MessageDialog.show(
								activity,
								null, 
								em,
								true,
								null,
								null,
								"知道了",
								new InputFieldClearCallback(this));
					}else{
						Utils.showMessage(activity,em);
						}}
		
				
			}catch (JSONException e) {
				e.printStackTrace();
			}}}
}
