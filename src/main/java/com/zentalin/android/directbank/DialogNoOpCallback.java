package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Cancel action for the balance dialog in UnbindBalanceCheckTask. It performs nothing.
 */
class DialogNoOpCallback implements OnDialogActionListener {

	final UnbindBalanceCheckTask task;

	DialogNoOpCallback(UnbindBalanceCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		// do nothing.
	}

}
