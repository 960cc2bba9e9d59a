/*
 * Runs a 90-second countdown on a worker thread. Every tick goes through handler.activity.handler,
 * so all UI changes happen on the main thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class UnbindCountdownRunnable implements Runnable {

	final BankcardHandler handler;

	UnbindCountdownRunnable(BankcardHandler handler) {
		this.handler = handler;
	}

	/**
	 * Sends ticks from 90 down to 1, one each second, then always sends 4. Setting stopCountdown
	 * stops it right after the current tick.
	 */
	@Override
	public void run() {
		int time = 90;
		while (time > 0) {
			Message msg = handler.activity.handler.obtainMessage(3);
			msg.arg1 = time;
			handler.activity.handler.sendMessage(msg);
			if (handler.activity.stopCountdown) {
				break;
			}
			time--;
			try {
				// An interrupt is logged and does not end the loop. Only stopCountdown does.
				Thread.sleep(1000);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}
		}
		// what 4 sets no arg1 and is sent exactly once, after the last tick.
		handler.activity.handler.sendEmptyMessage(4);
	}
}
