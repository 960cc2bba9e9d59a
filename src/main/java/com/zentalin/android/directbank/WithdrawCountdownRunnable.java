/*
 * Drives the code button countdown from a background thread. It posts message 3 for each tick and
 * message 4 at the end to fragment.handler, where WithdrawCountdownHandler acts on them.
 */
package com.zentalin.android.directbank;

import android.os.Message;

/**
 * Ticks once a second from 90 down to 1, then always sends 4. isLoading ends it early, after the
 * current tick is sent.
 */
class WithdrawCountdownRunnable implements Runnable {
	final WithdrawCountdownHandler handler;

	WithdrawCountdownRunnable(WithdrawCountdownHandler arg1) {
		super();
		this.handler = arg1;
	}

	@Override
	public void run() {
		int v1 = 90;
		while(v1 > 0) {
			Message v0 = this.handler.fragment.handler.obtainMessage(3);
			v0.arg1 = v1;
			this.handler.fragment.handler.sendMessage(v0);
			if(this.handler.fragment.isLoading) {
				break;
			}

			--v1;
			try {
				Thread.sleep(1000);
			} catch(InterruptedException v2) {
				v2.printStackTrace();
			}
		}

		this.handler.fragment.handler.sendEmptyMessage(4);
	}
}
