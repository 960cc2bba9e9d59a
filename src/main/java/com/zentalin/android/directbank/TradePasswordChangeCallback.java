package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

//对话框确认后的回调，清空验证码并重新聚焦
class TradePasswordChangeCallback implements OnDialogActionListener{
	final ChangeTradePasswordTask parent;
	TradePasswordChangeCallback(ChangeTradePasswordTask parent){
		this.parent=parent;
	}
	@Override
	public void onAction() {
		// Setting stopCountdown makes a running countdown stop at its next tick and post 4, which
		// re-enables the send button.
		parent.activity.stopCountdown=true;
		parent.activity.verifyCodeEdit.setText("");
		parent.activity.verifyCodeEdit.requestFocus();
	}
}
