package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.DialogCallback;

/**
 * 确认注销按钮点击回调
 */
class CloseAccountConfirmCallback implements DialogCallback {
	final Activity_close_account activity;

	CloseAccountConfirmCallback(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		new CloseAccountTask(activity).execute(0);
	}
}
