package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Message codes: 0 and 2 come from SmsCodeRequest, and 3 and 4 come from UnbindCountdownRunnable.
 */
class BankcardHandler extends Handler {

	final Activity_get_bankcard activity;

	BankcardHandler(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.getNumberButton.setEnabled(true);
			String s = (String) msg.obj;
			Utils.showMessage(activity, s);
			break;
		case 2:
			activity.getNumberButton.setEnabled(false);
			String responseMessage = (String) msg.obj;
			// Only a null or empty obj starts the 90-second countdown. Other text shows the
			// load-failed toast instead and gives the button back.
			if (responseMessage == null || "".equals(responseMessage)) {
				new Thread(new UnbindCountdownRunnable(this)).start();
			} else {
				activity.getNumberButton.setEnabled(true);
				Utils.showLoadFailedToast(activity);
			}
			break;
		case 3:
			int currentTick = msg.arg1;
			activity.getNumberButton.setText("" + currentTick + "秒");
			break;
		case 4:
			activity.getNumberButton.setText("获取");
			activity.getNumberButton.setEnabled(true);
			activity.stopCountdown = false;
			break;
		}
	}
}
