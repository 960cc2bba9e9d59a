/*
 * Click listener for a confirm button with a caller action, fixed at construction; a null action
 * would throw on the first click.
 */
package com.zentalin.android.directbank.util;

import android.view.View;

class MessageDialogConfirmActionListener implements View.OnClickListener {
	private final OnDialogActionListener listener;

	MessageDialogConfirmActionListener(final OnDialogActionListener listener) {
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
