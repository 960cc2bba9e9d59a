/*
 * Dialog action that opens Activity_close_account with the trimmed name and email from
 * InfoManageActivity's fields as the "name" and "email" extras. It does not finish the profile
 * screen, which stays beneath the new page.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ProfileCloseAccountAction implements OnDialogActionListener {

	final InfoManageActivity activity;

	ProfileCloseAccountAction(InfoManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(activity,
				Activity_close_account.class);
		Bundle bundle = new Bundle();
		bundle.putString("name", activity.nameView.getText().toString()
				.trim());
		bundle.putString("email", activity.emailEdit.getText().toString()
				.trim());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
