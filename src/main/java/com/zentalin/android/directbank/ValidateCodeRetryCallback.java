/*
 * Runs when the wrong-code dialog from SaveMoneyTask is acknowledged. It reaches the fragment
 * through the task to set isLoading and to clear and focus the code input.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ValidateCodeRetryCallback implements OnDialogActionListener {
	final SaveMoneyTask task;

	ValidateCodeRetryCallback(SaveMoneyTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onAction() {
		this.task.fragment.isLoading = true;
		this.task.fragment.phoneCodeInput.setText("");
		this.task.fragment.phoneCodeInput.requestFocus();
	}
}
