/*
 * Dialog confirm action that starts a new UnbindCardTask for the balance-check task's activity,
 * which sends the unbind request.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ContinueUnbindCallback implements OnDialogActionListener {

	final UnbindBalanceCheckTask task;

	ContinueUnbindCallback(UnbindBalanceCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		new UnbindCardTask(task.activity).execute();
	}

}
