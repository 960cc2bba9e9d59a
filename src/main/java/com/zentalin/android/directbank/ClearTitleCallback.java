package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Dialog action that empties cardNameEdit on the change-bankcard screen.
 */
class ClearTitleCallback implements OnDialogActionListener {
	final QueryBankCardTask holder;

	ClearTitleCallback(QueryBankCardTask owner) {
		this.holder = owner;
	}

	@Override
	public void onAction() {
		holder.activity.cardNameEdit.setText("");
	}
}
