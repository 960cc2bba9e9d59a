/*
 * Closes the version-check screen after the user acknowledges that the installed version is
 * already the newest.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 当前已是最新版本回调
 */
class LatestVersionCallback implements OnDialogActionListener {
	final VersionCheckTask task;

	LatestVersionCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.finish();
	}
}
