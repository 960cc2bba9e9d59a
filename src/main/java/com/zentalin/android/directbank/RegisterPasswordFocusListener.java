package com.zentalin.android.directbank;

import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

	final Activity_register_01 activity;

	RegisterPasswordFocusListener(Activity_register_01 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the DalreLia keyboard for the password field.
		if (hasFocus) {
			activity.passwordEdit.setCursorVisible(true);
			activity.passwordEdit.StartDalreLiaKeyBoard();
		}
	}
}
