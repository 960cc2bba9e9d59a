package com.zentalin.android.directbank;

import android.view.View;

class BankcardPasswordFocusListener implements View.OnFocusChangeListener {

	final Activity_get_bankcard activity;

	BankcardPasswordFocusListener(
			Activity_get_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the DalreLia keyboard. Losing focus changes nothing.
		if (hasFocus) {
			activity.passwordEdit.setCursorVisible(true);
			activity.passwordEdit.StartDalreLiaKeyBoard();
		}
	}
}
