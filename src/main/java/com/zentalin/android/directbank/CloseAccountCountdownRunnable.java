/*
 * Posts 90 down to 1 to activity.handler one second apart, then sends message 4.
 */
package com.zentalin.android.directbank;

import android.os.Message;

/**
 * 倒计时 Runnable（发送短信后 90s 倒计时）
 */
class CloseAccountCountdownRunnable implements Runnable {
	final CloseAccountCodeHandler handler;

	CloseAccountCountdownRunnable(CloseAccountCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int i = 90; i > 0; i--) {
			Message msg = handler.activity.handler.obtainMessage(3);
			msg.arg1 = i;
			handler.activity.handler.sendMessage(msg);
			// Checked after each tick's message, so a stop still shows one last second. The flag
			// is cleared when message 4 is handled.
			if (handler.activity.stopCountdown)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		handler.activity.handler.sendEmptyMessage(4);
	}
}
