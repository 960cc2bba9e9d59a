/*
 * Focus listener that readies FindLogPswActivity's newPasswordEdit for input when that field gains
 * focus.
 */
package com.zentalin.android.directbank;

import android.view.View;

class FindPswPasswordFocusListener
  implements View.OnFocusChangeListener
{
  /**
   * The activity whose newPasswordEdit is changed on focus gain.
   */
  final FindLogPswActivity activity;

  FindPswPasswordFocusListener(FindLogPswActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * On focus gain it shows the cursor and opens the DalreLia keyboard. Losing focus does nothing.
   */
  public void onFocusChange(View v, boolean hasFocus) {
	if(hasFocus){
		this.activity.newPasswordEdit.setCursorVisible(true);// 获得焦点时显示光标
		this.activity.newPasswordEdit. StartDalreLiaKeyBoard();
	}
  }
}
