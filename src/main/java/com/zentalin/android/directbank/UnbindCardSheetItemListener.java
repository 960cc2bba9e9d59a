/*
 * Applies the card the user picks from the unbind action sheet. It fills in the card number and
 * issuer text, records selectedCardNum, starts loading that card's logo and starts
 * CheckCardUnbindTask for the card.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.common.ActionSheetDialog;
import com.zentalin.android.directbank.util.AsyncImageLoader;

class UnbindCardSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
	/**
	 * Used only to reach cardClickListener.activity. No other state of the opener is read.
	 */
	final UnbindCardSheetOpener cardClickListener;

	UnbindCardSheetItemListener(UnbindCardSheetOpener cardClickListener) {
		this.cardClickListener = cardClickListener;
	}

	// 选项序号从1开始
	@Override
	public void onClick(int which) {
		// The masked numbers, card numbers, logos and issuer names are all read at the same
		// position, so the four arrays must keep the same order.
		cardClickListener.activity.cardNumberText.setText(cardClickListener.activity.maskedCardNums[which - 1]);
		// which is 1-based, so picking the first item (which = 1) reads index 0 of every array.
		// selectedCardNum and CheckCardUnbindTask get the full card number, not the masked one.
		cardClickListener.activity.selectedCardNum = cardClickListener.activity.bankCardNums[which - 1];
		// Each pick starts a new logo load and a new card-info request, so picking cards quickly
		// can leave several of these running at once.
		new AsyncImageLoader(new UnbindPickedLogoCallback(this))
				.loadImage(cardClickListener.activity.getIntent().getStringArrayExtra("logo")[which - 1]);
		new CheckCardUnbindTask(cardClickListener.activity).execute(cardClickListener.activity.bankCardNums[which - 1]);
		// "logo" and "cardIssuername" are read from the activity's launch Intent on every click.
		// Both extras must be present and have at least as many entries as maskedCardNums, or this
		// throws.
		cardClickListener.activity.cardIssuerText.setText(cardClickListener.activity.getIntent().getStringArrayExtra("cardIssuername")[which - 1]);
	}
}
