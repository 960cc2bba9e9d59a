/*
 * Closes the version-check screen when the user dismisses a server error dialog raised by
 * VersionCheckTask.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 错误消息确认回调
 */
class ErrorDismissCallback implements OnDialogActionListener {
	final VersionCheckTask task;

	ErrorDismissCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.finish();
	}
}
