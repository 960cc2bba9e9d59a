/*
 * Applies the card at fragment.selectedIndex. It checks that card's row in bankCardListView,
 * copies its number and first-recharge flag into the fragment, and sets allAmount from the card's
 * limits. It reads cashCardList, so the list must already hold that index when it runs.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.ImageView;

import com.zentalin.android.directbank.util.Utils;

/**
 * Marks the card at selectedIndex as chosen, the same steps WithdrawCardClickListener takes on a tap.
 * getChildAt only covers rows currently laid out.
 */
class ShowSelectedCardInfoRunnable implements Runnable {
	final Fragment_trade_money fragment;

	ShowSelectedCardInfoRunnable(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.iconView = (ImageView) this.fragment.bankCardListView.getChildAt(this.fragment.selectedIndex).findViewById(R.id.check);
		this.fragment.iconView.setImageResource(R.drawable.get_02);
		this.fragment.bankCardListView.setItemChecked(this.fragment.selectedIndex, true);
		// List.get throws IndexOutOfBoundsException if selectedIndex lies outside cashCardList,
		// and nothing here catches it.
		this.fragment.cashCard = this.fragment.cashCardList.get(this.fragment.selectedIndex);
		this.fragment.selectedCardNo = this.fragment.cashCard.getCardNo();
		this.fragment.selectedCardFirstRecharge = this.fragment.cashCard.getFirstRecharge();
		if(this.fragment.selectedCardFirstRecharge.equals("0")) {
			this.fragment.firstRechargePhoneLayout.setVisibility(View.GONE);
			this.fragment.firstRechargeSplit.setVisibility(View.GONE);
		} else {
			this.fragment.firstRechargePhoneLayout.setVisibility(View.GONE);
			this.fragment.firstRechargeSplit.setVisibility(View.GONE);
		}

		// the smaller of the two single limits applies
		if(Double.parseDouble(this.fragment.cashCard.getLimitCardSingle1()) >= Double.parseDouble(this.fragment.cashCard.getLimitCardSingle())) {
			this.fragment.allAmount = this.fragment.cashCard.getLimitCardSingle();
		} else {
			this.fragment.allAmount = this.fragment.cashCard.getLimitCardSingle1();
		}

		this.fragment.amountInput.setHint("单笔限额" + Utils.formatWanYuan(this.fragment.cashCard.getLimitCardSingle()));
	}
}
