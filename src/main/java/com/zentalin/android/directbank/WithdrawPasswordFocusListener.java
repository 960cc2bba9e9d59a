/*
 * Listens for focus changes on passwordInput. On gaining focus it shows the cursor, then starts
 * the field's own keyboard.
 */
package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard each time the password field gains focus. Losing focus does
 * nothing.
 */
class WithdrawPasswordFocusListener implements View.OnFocusChangeListener {
	final Fragment_trade_money fragment;

	WithdrawPasswordFocusListener(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			this.fragment.passwordInput.setCursorVisible(true);
			this.fragment.passwordInput.StartDalreLiaKeyBoard();
		}
	}
}
