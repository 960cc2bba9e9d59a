package com.zentalin.android.directbank.util;

/**
 * Callback run by CloseAccountDialog when a button is tapped, just before the dialog is dismissed.
 */
public interface OnDialogActionListener {
	public abstract void onAction();
}
