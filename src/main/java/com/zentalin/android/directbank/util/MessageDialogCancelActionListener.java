/*
 * Wraps a caller's cancel action as a button click listener; the action is fixed when built, and a
 * null one throws when clicked.
 */
package com.zentalin.android.directbank.util;

import android.view.View;

class MessageDialogCancelActionListener implements View.OnClickListener {
	private final OnDialogActionListener listener;

	MessageDialogCancelActionListener(final OnDialogActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs the caller's action first, then closes the shared dialog.
	 */
	public void onClick(final View v) {
		this.listener.onAction();
		MessageDialog.dialog.dismiss();
	}
}
