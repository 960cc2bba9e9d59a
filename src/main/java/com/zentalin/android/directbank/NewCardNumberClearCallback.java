/*
 * Clears the new card number field when a dialog action fires, reaching the screen through
 * holder.activity of the QueryBankCardTask given at construction.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Dialog action that empties newCardNumberEdit on the change-bankcard screen.
 */
class NewCardNumberClearCallback implements OnDialogActionListener {
	/**
	 * The task whose activity field supplies newCardNumberEdit; it is read at action time, not
	 * copied.
	 */
	final QueryBankCardTask holder;

	NewCardNumberClearCallback(QueryBankCardTask owner) {
		this.holder = owner;
	}

	@Override
	public void onAction() {
		holder.activity.newCardNumberEdit.setText("");
	}
}
