package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Cancel action for the balance dialog in YesterdayIncomeTask. It performs nothing.
 */
class DialogNoOpCallback implements OnDialogActionListener {

	final YesterdayIncomeTask task;

	DialogNoOpCallback(YesterdayIncomeTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		// do nothing.
	}

}
