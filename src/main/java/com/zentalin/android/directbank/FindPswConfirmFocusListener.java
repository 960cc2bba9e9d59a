/*
 * Gives the confirm-password field on FindLogPswActivity the DalreLia keyboard whenever it gains
 * focus.
 */
package com.zentalin.android.directbank;

import android.view.View;

class FindPswConfirmFocusListener
  implements View.OnFocusChangeListener
{
  /**
   * Holds confirmPasswordEdit, the field this listener acts on.
   */
  final FindLogPswActivity activity;

  FindPswConfirmFocusListener(FindLogPswActivity activity)
  {
    this.activity = activity;

  }

	/**
	 * This is the same as for the new password field, applied to confirmPasswordEdit. Losing focus
	 * does nothing.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			this.activity.confirmPasswordEdit.setCursorVisible(true);// 获得焦点时显示光标
			this.activity.confirmPasswordEdit.StartDalreLiaKeyBoard();
		}
	}
}
