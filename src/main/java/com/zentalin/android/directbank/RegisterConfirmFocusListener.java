package com.zentalin.android.directbank;

import android.view.View;

class RegisterConfirmFocusListener implements View.OnFocusChangeListener {

	final Activity_register_01 activity;

	RegisterConfirmFocusListener(Activity_register_01 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the DalreLia keyboard for the repeat field.
		if (hasFocus) {
			activity.passwordRepeatEdit.setCursorVisible(true);
			activity.passwordRepeatEdit.StartDalreLiaKeyBoard();
		}
	}
}
