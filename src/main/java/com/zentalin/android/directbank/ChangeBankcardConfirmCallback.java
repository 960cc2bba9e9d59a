/*
 * Dialog callback for the bank-card change: it reaches the activity through the owning task, sets
 * stopCountdown, then empties and refocuses the code field.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

//对话框确认后的回调，清空验证码并重新聚焦
class ChangeBankcardConfirmCallback implements OnDialogActionListener{
	final ChangeBankcardTask parent;
	ChangeBankcardConfirmCallback(ChangeBankcardTask parent){
		this.parent=parent;
	}
	@Override
	public void onAction() {
		parent.activity.stopCountdown=true;
		parent.activity.verifyCodeEdit.setText("");
		parent.activity.verifyCodeEdit.requestFocus();
	}
}
