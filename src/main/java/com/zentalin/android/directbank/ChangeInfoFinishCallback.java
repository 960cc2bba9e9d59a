/*
 * Dialog action that finishes the InfoManageActivity held by the given ChangeInfoTask once the
 * user acknowledges the success message.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ChangeInfoFinishCallback implements OnDialogActionListener {

	final ChangeInfoTask task;

	ChangeInfoFinishCallback(ChangeInfoTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		task.activity.finish();
	}
}
