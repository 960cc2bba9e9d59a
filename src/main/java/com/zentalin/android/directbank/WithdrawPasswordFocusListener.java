package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard each time the password field gains focus. Losing focus does
 * nothing.
 */
class WithdrawPasswordFocusListener implements View.OnFocusChangeListener {
	final Fragment_trade_money fragment;

	WithdrawPasswordFocusListener(Fragment_trade_money arg1) {
		super();
		this.fragment = arg1;
	}

	@Override
	public void onFocusChange(View arg3, boolean arg4) {
		if(arg4) {
			this.fragment.passwordInput.setCursorVisible(true);
			this.fragment.passwordInput.StartDalreLiaKeyBoard();
		}
	}
}
