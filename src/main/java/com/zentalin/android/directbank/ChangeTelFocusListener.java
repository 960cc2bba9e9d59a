/*
 * Focus listener for the phone-change screen's password field: gaining focus shows its cursor and
 * starts the DalreLia keyboard; losing focus changes nothing.
 */
package com.zentalin.android.directbank;

import android.view.View;

//输入框获得焦点的监听器
class ChangeTelFocusListener implements View.OnFocusChangeListener{
	final Activity_changetelnum_bflogin activity;
	ChangeTelFocusListener(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {//密码输入框获得焦点
		    activity.passwordEdit.setCursorVisible(true);  //显示输入框的光标
		    activity.passwordEdit.StartDalreLiaKeyBoard();  //加载密码安全键盘
		}
	}
}
