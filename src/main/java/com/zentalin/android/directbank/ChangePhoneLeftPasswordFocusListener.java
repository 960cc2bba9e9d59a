/*
 * Opens the DalreLia keyboard for passwordInput on Fragment_changephone_left whenever that field
 * gains focus, and makes its cursor visible.
 */
package com.zentalin.android.directbank;

import android.view.View;

class ChangePhoneLeftPasswordFocusListener implements View.OnFocusChangeListener {
	
	/**
	 * Holds passwordInput, the field this listener acts on.
	 */
	final Fragment_changephone_left fragment;
	
	ChangePhoneLeftPasswordFocusListener(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		 // Only gaining focus acts. Losing focus leaves the keyboard and cursor as they are.
		 if (hasFocus) {	
			 fragment.passwordInput.setCursorVisible(true);
			 fragment.passwordInput.StartDalreLiaKeyBoard();

	      }
	}

}
