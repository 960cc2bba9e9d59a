package com.zentalin.android.directbank;

import android.view.View;

/**
 * The {@code View.OnFocusChangeListener} implementation used by
 * {@link Activity_change_bankcard} for the password field
 * 
 *
 */
class ChangeBankcardFocusListener implements View.OnFocusChangeListener {
	/**
	 * A non-null reference to the parent {@code Activity}
	 */
	final Activity_change_bankcard activity;
	
	/**
	 * Create a new instance of {@code ChangeBankcardFocusListener}
	 * @param activity A non-null reference to the parent {@code Activity}
	 */
	ChangeBankcardFocusListener(Activity_change_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus reacts: the cursor is shown and the DalreLia keyboard is opened.
		// Losing focus does nothing here.
		if(hasFocus) {
			activity.passwordEdit.setCursorVisible(true);
			activity.passwordEdit.StartDalreLiaKeyBoard();
		}
	}
}
