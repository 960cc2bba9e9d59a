package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.DialogCallback;

/**
 * 退出应用回调
 */
class ExitAppCallback implements DialogCallback {
	final VersionCheckTask task;

	ExitAppCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.exitApp();
	}
}
