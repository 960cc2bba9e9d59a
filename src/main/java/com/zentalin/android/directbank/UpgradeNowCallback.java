/*
 * Opens the download dialog when the user accepts the optional upgrade, the one offered when the
 * server's flag is 0.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 立即升级回调（非强制）
 */
class UpgradeNowCallback implements OnDialogActionListener {
	final VersionCheckTask task;

	UpgradeNowCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.showDownloadDialog();
	}
}
