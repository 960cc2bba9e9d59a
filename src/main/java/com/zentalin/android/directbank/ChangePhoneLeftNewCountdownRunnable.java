/*
 * Runs the 90-second resend wait for the new-number code on a background thread. It posts ticks
 * and a final reset to the fragment's resultHandler, so the button changes on that handler's
 * thread.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class ChangePhoneLeftNewCountdownRunnable implements Runnable {

	final ChangePhoneLeftNewCodeHandler handler;
	
	ChangePhoneLeftNewCountdownRunnable(ChangePhoneLeftNewCodeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Sends 90 ticks one second apart, then message 4 resets the button to "获取".
		int counter = 90;
		while(counter > 0) {
			Message msg = handler.fragment.resultHandler.obtainMessage(3);
			msg.arg1 = counter;
			handler.fragment.resultHandler.sendMessage(msg);
			// Stops early when the flag is set, and clears it so the next countdown runs in full.
			if(handler.fragment.stopNewCountdown) {
				handler.fragment.stopNewCountdown = false;
				break;
			}
			counter--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt only cuts the current sleep short, and counting carries on.
				e.printStackTrace();
			}
		}
		// Sent after a full run and after an early stop alike, so the button is always re-enabled.
		handler.fragment.resultHandler.sendEmptyMessage(4);

	}
}
