/*
 * An OnDialogActionListener whose action does nothing when it runs.
 */
package com.zentalin.android.directbank.util;

/**
 * No-op listener passed by showServerMessage; behaves like EmptyCallback.
 */
class ServerMessageEmptyCallback implements OnDialogActionListener{
	public void onAction() {
		//do nothing here
	}
}
