package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.DialogCallback;

/**
 * 错误消息确认回调
 */
class ErrorDismissCallback implements DialogCallback {
	final VersionCheckTask task;

	ErrorDismissCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.finish();
	}
}
