/*
 * Opens the download dialog when the user accepts the upgrade that offers only upgrade or exit.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 强制升级回调
 */
class ForcedUpgradeCallback implements OnDialogActionListener {
	final VersionCheckTask task;

	ForcedUpgradeCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.showDownloadDialog();
	}
}
