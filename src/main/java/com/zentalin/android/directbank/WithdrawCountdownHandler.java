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

	WithdrawCountdownHandler(Fragment_trade_money arg1) {
		super();
		this.fragment = arg1;
	}

	@Override
	public void handleMessage(Message arg7) {
		super.handleMessage(arg7);
		this.fragment.getCodeButton.setEnabled(false);
		switch(arg7.what) {
		case 0: {
			this.fragment.getCodeButton.setEnabled(true);
			Utils.showMessage(this.fragment.getActivity(), ((String)arg7.obj));
			break;
		}
		case 2: {
			// code sent: start the countdown unless the server returned a message
			String v3 = (String)arg7.obj;
			if(v3 != null && (!"".equals(v3))) {
				this.fragment.getCodeButton.setEnabled(true);
				Utils.showMessage(this.fragment.getActivity(), v3);
			} else {
				new Thread(new WithdrawCountdownRunnable(this)).start();
			}

			break;
		}
		case 3: {
			int v1 = arg7.arg1;
			// arg1 holds the remaining seconds, so 90 shows "90秒".
			this.fragment.getCodeButton.setText(new StringBuilder(String.valueOf(v1)).append("秒").toString());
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
