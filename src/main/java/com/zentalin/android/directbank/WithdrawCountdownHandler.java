/*
 * Updates getCodeButton from messages posted by the SMS code request and by
 * WithdrawCountdownRunnable. The no-argument Handler constructor ties it to the Looper of the
 * thread that creates it, so all button changes run there.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Message codes: 0 shows an error, 2 follows a code request, 3 is a countdown tick, 4 ends the
 * countdown.
 */
class WithdrawCountdownHandler extends Handler {
	final Fragment_trade_money fragment;

	WithdrawCountdownHandler(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message disables the button first. Only case 0, case 4 and case 2 with a message
		// enable it again, so it stays disabled while ticks arrive.
		this.fragment.getCodeButton.setEnabled(false);
		switch(msg.what) {
		case 0: {
			this.fragment.getCodeButton.setEnabled(true);
			// msg.obj is the server's "em" text.
			Utils.showMessage(this.fragment.getActivity(), ((String)msg.obj));
			break;
		}
		case 2: {
			// code sent: start the countdown unless the server returned a message
			String message = (String)msg.obj;
			if(message != null && (!"".equals(message))) {
				this.fragment.getCodeButton.setEnabled(true);
				Utils.showMessage(this.fragment.getActivity(), message);
			} else {
				// The runnable gets this handler only to reach the fragment; it posts its ticks to
				// fragment.handler.
				new Thread(new WithdrawCountdownRunnable(this)).start();
			}

			break;
		}
		case 3: {
			int seconds = msg.arg1;
			// arg1 holds the remaining seconds, so 90 shows "90秒".
			this.fragment.getCodeButton.setText(seconds + "秒");
			break;
		}
		case 4: {
			this.fragment.getCodeButton.setText("获取");
			// Cleared here so the next countdown is not stopped at its first tick.
			this.fragment.isLoading = false;
			this.fragment.getCodeButton.setEnabled(true);
			break;
		}
		}
	}
}
