/*
 * Handles the dismissal of a retryable close-account error: it sets the activity's stopCountdown
 * flag, clears the verification code field and focuses it so a new code can be typed.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 可重试错误回调
 */
class CloseAccountRetryCallback implements OnDialogActionListener {
	final CloseAccountTask task;

	CloseAccountRetryCallback(CloseAccountTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.stopCountdown = true;
		task.activity.verifyCodeEdit.setText("");
		task.activity.verifyCodeEdit.requestFocus();
	}
}
