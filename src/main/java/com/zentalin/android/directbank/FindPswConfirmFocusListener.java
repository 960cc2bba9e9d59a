package com.zentalin.android.directbank;

import android.view.View;

class FindPswConfirmFocusListener
  implements View.OnFocusChangeListener
{
  final FindLogPswActivity activity;

  FindPswConfirmFocusListener(FindLogPswActivity activity)
  {
    this.activity = activity;

  }

	/**
	 * This is the same as for the new password field, applied to psw2. Losing focus
	 * does nothing.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			this.activity.psw2.setCursorVisible(true);// 获得焦点时显示光标
			this.activity.psw2.StartDalreLiaKeyBoard();
		}
	}
}
