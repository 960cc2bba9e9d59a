/*
 * Dialog action that opens the reset-deal-password screen from the password manager and then
 * finishes the manager, so Back does not return to it.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class OpenResetDealPasswordCallback implements OnDialogActionListener {

	final Activity_psw_manager activity;

	OpenResetDealPasswordCallback(Activity_psw_manager activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity, Activity_reset_deal_password.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
