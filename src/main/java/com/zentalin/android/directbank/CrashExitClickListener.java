/*
 * A dialog click handler that ends the app's process with exit status 0, whichever dialog or
 * button triggered it.
 */
package com.zentalin.android.directbank;

import android.content.DialogInterface;

class CrashExitClickListener implements DialogInterface.OnClickListener {
	final CrashDialogThread owner;

	CrashExitClickListener(CrashDialogThread owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ends the whole process at once. No activity lifecycle callbacks run after this call.
		System.exit(0);
	}
}
