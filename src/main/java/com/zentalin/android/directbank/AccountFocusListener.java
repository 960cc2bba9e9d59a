/*
 * When the user name field gains focus, this blocks the system soft input on that field, hides any
 * open keyboard and shows a KeyboardHelper keyboard bound to the field; when the field loses
 * focus, it hides that keyboard.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.KeyboardHelper;

class AccountFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	AccountFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.disableSoftInput(activity.userNameEdit);
			activity.hideKeyboard();
			new KeyboardHelper(activity.activity, activity.appContext,
					activity.userNameEdit).show();
		} else {
			// Hiding builds a new KeyboardHelper rather than reusing the one that show was called
			// on, so hide works through a separate instance with the same three arguments.
			new KeyboardHelper(activity.activity, activity.appContext,
					activity.userNameEdit).hide();
		}
	}
}
