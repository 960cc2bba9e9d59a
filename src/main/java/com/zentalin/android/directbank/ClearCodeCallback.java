package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ClearCodeCallback implements OnDialogActionListener {

	final UnbindCardTask task;

	ClearCodeCallback(UnbindCardTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		// Setting stopCountdown stops a running UnbindCountdownRunnable, whose final message 4 resets the
		// get-code button.
		task.activity.stopCountdown = true;
		task.activity.verifyCodeInput.setText("");
		task.activity.verifyCodeInput.requestFocus();
	}
}
