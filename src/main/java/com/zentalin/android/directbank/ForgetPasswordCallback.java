/*
 * Dialog action that opens FindLogPswActivity from the login screen and finishes LoginActivity, so
 * Back does not return to it.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ForgetPasswordCallback implements OnDialogActionListener {

	final LoginTask loginTask;

	ForgetPasswordCallback(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(loginTask.activity, FindLogPswActivity.class);
		loginTask.activity.startActivity(intent);
		loginTask.activity.finish();
	}
}
