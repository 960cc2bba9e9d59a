/*
 * Drives getCodeButton on Activity_close_account. Code 0 re-enables it and shows the error, and
 * code 2 starts a CloseAccountCountdownRunnable thread after a successful send. Code 3 shows the
 * seconds left, and code 4 restores "获取".
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * 倒计时Handler
 */
class CloseAccountCodeHandler extends Handler {

	final Activity_close_account activity;

	CloseAccountCodeHandler(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			activity.getCodeButton.setEnabled(true);
			String em = (String) msg.obj;
			Utils.showMessage(activity, em);
			break;
		}
		case 2: {
			activity.getCodeButton.setEnabled(false);
			String em = (String) msg.obj;
			// A non-empty em under code 2 is treated as a failed send, not as a success notice.
			if (em != null && !"".equals(em)) {
				activity.getCodeButton.setEnabled(true);
				Utils.showLoadFailedToast(activity);
			} else {
				// 开启倒计时线程
				new Thread(new CloseAccountCountdownRunnable(this)).start();
			}
			break;
		}
		case 3: {
			int second = msg.arg1;
			activity.getCodeButton.setText(String.valueOf(second) + "秒");
			break;
		}
		case 4: {
			activity.getCodeButton.setText("获取");
			activity.getCodeButton.setEnabled(true);
			// Clearing stopCountdown here lets the next countdown run all 90 ticks.
			activity.stopCountdown = false;
			break;
		}
		}
	}
}
