/*
 * Handles UI-thread messages for the first registration screen: SMS code results, countdown ticks
 * and the move to the next screen. Every message first re-enables the next button. Cases 0 and 4
 * read obj as message text and an error code joined by the word "and". Case 2 saves the entered
 * phone number encrypted and starts RegisterSmsCountdownRunnable when the reply text is empty.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.Utils;

class RegisterHandler extends Handler {

	final Activity_register_01 activity;

	RegisterHandler(Activity_register_01 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.nextButton.setEnabled(true);
		switch (msg.what) {
		case 0:
			activity.getCodeText.setEnabled(true);
			String s = msg.obj.toString();
			// obj must hold "and" exactly once: array2[0] is the text to show and array2[1] the
			// error code, as in "Already registered and ZXYHEC1000000143".
			String[] array2 = s.split("and");
			String errorCode = array2[1];
			// This code gets a dialog offering to log in now or later; every other code is shown
			// as a plain message.
			if ("ZXYHEC1000000143".equals(errorCode)) {
				MessageDialog.show(activity, null, array2[0], true, "立即登录", new LoginRedirectCallback(this), "稍后再说", new CancelCallback(this));
			} else {
				Utils.showMessage(activity, array2[0]);
			}
			break;
		case 1:
			// A request that failed or whose reply could not be read.
			activity.getCodeText.setEnabled(true);
			Utils.showLoadFailedToast(activity);
			break;
		case 4:
			// Here the split happens only if "and" occurs. The button resets and stopCountdown clears
			// either way.
			if (msg.obj.toString().contains("and")) {
				String str2 = msg.obj.toString();
				String[] tempArray = str2.split("and");
				String tempCode = tempArray[1];
				if ("ZXYHEC1000000083".equals(tempCode)) {
					MessageDialog.show(activity, null, tempArray[0], true, null, null, "知道了", new RegisterClearCodeCallback(this));
				}
			}
			activity.getCodeText.setText("获取");
			activity.getCodeText.setEnabled(true);
			activity.stopCountdown = false;
			break;
		case 2:
			activity.getCodeText.setEnabled(false);
			SharedPreferences preferences = activity.getSharedPreferences("new_user", Context.MODE_PRIVATE);
			// The phone number is saved, encrypted, in the private new_user preferences before the
			// reply is checked, so it is stored even when sending fails.
			preferences.edit().putString("new_phone", CryptoUtil.encrypt(activity.phoneEdit.getText().toString())).commit();
			String responseMessage = (String) msg.obj;
			// Only a null or empty obj starts the countdown; any other text is shown and the
			// get-code button is given back.
			if (responseMessage == null || "".equals(responseMessage)) {
				new Thread(new RegisterSmsCountdownRunnable(this)).start();
			} else {
				activity.getCodeText.setEnabled(true);
				Utils.showMessage(activity, responseMessage);
			}
			break;
		case 5:
			activity.getCodeText.setEnabled(true);
			Intent intent2 = new Intent(activity, Activity_register_02.class);
			activity.startActivity(intent2);
			activity.finish();
			break;
		case 3:
			int currentTick = msg.arg1;
			// arg1 holds the seconds left, so 45 shows "45秒".
			activity.getCodeText.setText("" + currentTick + "秒");
			break;
		}
	}
}
