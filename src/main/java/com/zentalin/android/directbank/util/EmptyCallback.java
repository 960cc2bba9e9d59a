package com.zentalin.android.directbank.util;

/**
 * No-op listener passed by showMessage, so the button only closes the dialog.
 */
class EmptyCallback implements OnDialogActionListener{
	public void onAction() {
		//do nothing here
	}
}
