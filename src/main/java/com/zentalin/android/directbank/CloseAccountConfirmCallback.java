/*
 * Starts the account-closing request when the user confirms the dialog, creating a new
 * CloseAccountTask each time because an AsyncTask instance can execute only once.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 确认注销按钮点击回调
 */
class CloseAccountConfirmCallback implements OnDialogActionListener {
	final Activity_close_account activity;

	CloseAccountConfirmCallback(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		new CloseAccountTask(activity).execute(0);
	}
}
