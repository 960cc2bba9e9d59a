/*
 * Turns messages about the new-number verification code into updates of sendNewCodeButton on
 * Fragment_changephone_left. A successful send starts a ChangePhoneLeftNewCountdownRunnable
 * thread, and its ticks and final reset, handled as 3 and 4, relabel the button until it is
 * enabled again. An error or a failed send re-enables the button at once so the user can retry.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class ChangePhoneLeftNewCodeHandler extends Handler {

	/**
	 * Owns sendNewCodeButton, resultHandler and the stopNewCountdown flag that the countdown
	 * reads.
	 */
	final Fragment_changephone_left fragment;
	
	ChangePhoneLeftNewCodeHandler(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Uses the same codes as the old-number handler: 0 for an error, 2 for sent, 3 for a tick
		// with the seconds in arg1, and 4 to reset.
		switch(msg.what) {
			case 0:{
					// Enabled before the error text in obj is shown, so a new request can follow
					// straight away.
					fragment.sendNewCodeButton.setEnabled(true);
					String result = (String)msg.obj;

					Utils.showMessage(fragment.getActivity(), result);
				}
				break;
			case 2:
			 {
					fragment.sendNewCodeButton.setEnabled(false);
					String result = (String)msg.obj;
					// A non-empty message shows a notice, enables sendNewCodeButton again and
					// returns with no countdown.
					if(result != null && !"".equals(result)) {
						fragment.sendNewCodeButton.setEnabled(true);
						Utils.showLoadFailedToast(fragment.getActivity());
						return;
					}
					// The ticks are posted through fragment.resultHandler rather than through this
					// instance directly.
					Thread timerThread = new Thread(new ChangePhoneLeftNewCountdownRunnable(this));
					timerThread.start();
				}
				break;
			case 3:
			{
					int value = msg.arg1;
					// For example, arg1 45 shows "45秒".
					fragment.sendNewCodeButton.setText(value + "秒");
				}
				break;
			case 4:{
					fragment.sendNewCodeButton.setText("获取");
					fragment.sendNewCodeButton.setEnabled(true);
				}
				break;
			default: break;
		}
	}

	

}
