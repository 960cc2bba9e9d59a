/*
 * On focus, shows the cursor of tradePasswordEdit and opens its DalreLia keyboard. Losing focus
 * does nothing.
 */
package com.zentalin.android.directbank;

import android.view.View;

/**
 * 交易密码焦点变化监听器
 */
class CloseAccountPasswordFocusListener implements View.OnFocusChangeListener {
	/**
	 * Holds tradePasswordEdit, the field this listener acts on.
	 */
	final Activity_close_account activity;

	CloseAccountPasswordFocusListener(Activity_close_account activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.tradePasswordEdit.setCursorVisible(true);
			activity.tradePasswordEdit.StartDalreLiaKeyBoard();
		}
	}
}
