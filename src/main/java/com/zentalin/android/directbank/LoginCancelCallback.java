/*
 * Dialog action for the first button of the login-limit dialog. It does nothing, so the user stays
 * on the login screen.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class LoginCancelCallback implements OnDialogActionListener {

	final LoginTask loginTask;

	LoginCancelCallback(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void onAction() {

	}
}
