/*
 * Exits the app when the user picks exit on the upgrade dialog that offers no option to stay.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 退出应用回调
 */
class ExitAppCallback implements OnDialogActionListener {
	final VersionCheckTask task;

	ExitAppCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.exitApp();
	}
}
