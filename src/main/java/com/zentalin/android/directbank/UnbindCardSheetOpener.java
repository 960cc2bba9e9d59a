/*
 * Opens the card-selection action sheet when its view is clicked. The sheet lists
 * activity.maskedCardNums and passes the pick to UnbindCardSheetItemListener.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.common.ActionSheetDialog;

class UnbindCardSheetOpener implements View.OnClickListener {
	/**
	 * UnbindCardSheetItemListener also reads this field through its cardClickListener.
	 */
	final Activity_get_bankcard activity;

	UnbindCardSheetOpener(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The sheet cannot be cancelled or dismissed by touching outside it, so the user has to
		// pick a card.
		new ActionSheetDialog(activity).builder().setTitle("请选择银行卡").setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItems(activity.maskedCardNums, ActionSheetDialog.SheetItemColor.Blue, new UnbindCardSheetItemListener(this)).show();
	}
}
