/*
 * Updates sendOldCodeButton on Fragment_changephone_left from messages about the current-number
 * verification code. A successful send starts a ChangePhoneLeftOldCountdownRunnable thread, which
 * posts tick and reset messages to fragment.codeHandler. Handled as 3 and 4, these show the
 * seconds left and then restore "获取" with the button enabled. An error re-enables the button at
 * once and shows the server text.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class ChangePhoneLeftOldCodeHandler extends Handler {

	
	/**
	 * Source of sendOldCodeButton, codeHandler and the stopOldCountdown flag used by the
	 * countdown.
	 */
	final Fragment_changephone_left fragment;
	
	ChangePhoneLeftOldCodeHandler(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message codes are 0 for a server error, 2 for code sent, 3 for a countdown tick with the
		// seconds in arg1, and 4 for countdown finished.
		switch(msg.what) {
			case 0:{
					fragment.sendOldCodeButton.setEnabled(true);
					String result = (String)msg.obj;

					Utils.showMessage(fragment.getActivity(), result);
				}
				break;
			case 2:
			 {
					// Disabled before the reply is checked, and it stays disabled only when the
					// countdown starts.
					fragment.sendOldCodeButton.setEnabled(false);
					String result = (String)msg.obj;
					// A non-empty message shows a notice, enables the button again and returns with
					// no countdown.
					if(result != null && !"".equals(result)) {
						fragment.sendOldCodeButton.setEnabled(true);
						Utils.showLoadFailedToast(fragment.getActivity());
						return;
					}
					// The countdown runs on its own thread and posts its ticks through
					// fragment.codeHandler.
					Thread timerThread = new Thread(new ChangePhoneLeftOldCountdownRunnable(this));
					timerThread.start();
				}
				break;
			case 3:
			{
					int value = msg.arg1;
					fragment.sendOldCodeButton.setText(value + "秒");
				}
				break;
			case 4:{
					fragment.sendOldCodeButton.setText("获取");
					fragment.sendOldCodeButton.setEnabled(true);
				}
				break;
			default: break;
		}
	}

	

}
