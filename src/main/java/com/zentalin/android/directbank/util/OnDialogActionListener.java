package com.zentalin.android.directbank.util;

/**
 * Callback run by MessageDialog when a button is tapped, just before the dialog is dismissed.
 */
public interface OnDialogActionListener {
	public abstract void onAction();
}
