/*
 * Counts down the resend wait for the current-number code on its own thread. Each second goes to
 * fragment.codeHandler as message 3, and the count ends with message 4.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class ChangePhoneLeftOldCountdownRunnable implements Runnable {

	final ChangePhoneLeftOldCodeHandler handler;
	
	ChangePhoneLeftOldCountdownRunnable(ChangePhoneLeftOldCodeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Counts down from 90 at one tick per second, so the button reads "90秒" down to "1秒".
		int counter = 90;
		while(counter > 0) {
			Message msg = handler.fragment.codeHandler.obtainMessage(3);
			msg.arg1 = counter;
			handler.fragment.codeHandler.sendMessage(msg);
			// Checked after each tick. Clearing the flag lets the next countdown run in full.
			if(handler.fragment.stopOldCountdown) {
				handler.fragment.stopOldCountdown = false;
				break;
			}
			counter--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached after all 90 ticks or after a stop request, so the button always returns to
		// "获取".
		handler.fragment.codeHandler.sendEmptyMessage(4);

	}
}
