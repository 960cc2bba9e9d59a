/*
 * Focus listener for the old trade password field: gaining focus shows its cursor and starts the
 * DalreLia keyboard; losing focus does nothing.
 */
package com.zentalin.android.directbank;

import android.view.View;

//旧交易密码获得焦点的监听器
class OldPasswordFocusListener implements View.OnFocusChangeListener{
	final Activity_change_tradepassword activity;
	OldPasswordFocusListener(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			activity.oldPasswordEdit.setCursorVisible(true);
			activity.oldPasswordEdit.StartDalreLiaKeyBoard();
		}
	}
}
