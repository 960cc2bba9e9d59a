package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Runs on the main thread for Activity_add_bankcard. what 0 means the send failed, 2 means it was
 * sent, 3 is a countdown tick and 4 resets the button.
 */
class AddBankcardHandler extends Handler {
	final Activity_add_bankcard activity;

	AddBankcardHandler(Activity_add_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 获取验证码，发送失败
			activity.getNumberButton.setEnabled(true);
			Utils.showMessage(activity, (String) msg.obj);
			break;

		case 2:// 获取验证码，发送成功
			activity.getNumberButton.setEnabled(false);
			String ec = (String) msg.obj;
			// Only a null or empty obj starts the countdown. Any other text shows the load-failed
			// toast instead and gives the button back.
			if (ec == null || "".equals(ec)) {
				new Thread(new AddBankcardCountdownRunnable(this)).start();
			} else {
				activity.getNumberButton.setEnabled(true);
				Utils.showLoadFailedToast(activity);
			}
			break;

		case 3:// 改变发送验证码的按钮的上面的时间
			int time = msg.arg1;
			activity.getNumberButton.setText(time + "秒");
			break;

		case 4:// 重新设置验证码发送的按钮
			activity.getNumberButton.setText("获取");
			activity.getNumberButton.setEnabled(true);
			// Clearing stopCountdown lets the next countdown run its full length.
			activity.stopCountdown = false;
			break;
		}
	}
}
