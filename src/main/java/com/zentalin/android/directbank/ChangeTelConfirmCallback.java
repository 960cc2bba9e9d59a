/*
 * Sets stopCountdown when the dialog is confirmed, so a running code countdown ends at its next
 * tick.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

//对话框确认后的回调
class ChangeTelConfirmCallback implements OnDialogActionListener{
	final ChangeTelTask parent;
	ChangeTelConfirmCallback(ChangeTelTask parent){
		this.parent=parent;
	}
	@Override
	public void onAction() {
		parent.activity.stopCountdown=true;
	}
}
