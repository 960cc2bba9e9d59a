/*
 * A click listener for a cancel button that has no caller action attached.
 */
package com.zentalin.android.directbank.util;

import android.view.View;

class MessageDialogCancelDismissListener implements View.OnClickListener {
	public void onClick(final View v) {
		// Only closes the shared dialog; no caller action runs.
		MessageDialog.dialog.dismiss();
	}
}
