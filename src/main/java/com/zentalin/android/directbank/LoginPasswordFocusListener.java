/*
 * Connects LoginActivity's passwordEdit to its own keyboard; the activity reference is the only
 * state kept.
 */
package com.zentalin.android.directbank;

import android.view.View;

/**
 * On gaining focus, shows the cursor and opens the DalreLia keyboard. Losing focus does nothing.
 */
class LoginPasswordFocusListener implements View.OnFocusChangeListener {

	/**
	 * The activity whose passwordEdit is changed on focus gain.
	 */
	final LoginActivity activity;

	LoginPasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.passwordEdit.setCursorVisible(true);
			activity.passwordEdit.StartDalreLiaKeyBoard();
		}
	}
}
