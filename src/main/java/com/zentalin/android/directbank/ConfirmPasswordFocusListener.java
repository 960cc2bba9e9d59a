package com.zentalin.android.directbank;

import android.view.View;

//确认交易密码输入框获得焦点的监听器
class ConfirmPasswordFocusListener implements View.OnFocusChangeListener{
	final Activity_change_tradepassword activity;
	ConfirmPasswordFocusListener(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus starts the DalreLia keyboard; nothing is undone when focus leaves.
		if(hasFocus){
			activity.confirmPasswordEdit.setCursorVisible(true);
			activity.confirmPasswordEdit.StartDalreLiaKeyBoard();
		}
	}
}
