/*
 * Keeps the fragment's card selection in step with the list. selectedIndex, cashCard,
 * selectedCardNo, selectedCardFirstRecharge and allAmount all come from cashCardList at the tapped
 * position. allAmount is later copied into the field by WithdrawAllClickListener and checked by
 * WithdrawSubmitClickListener.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zentalin.android.directbank.util.Utils;

/**
 * Handles a tap on a card row. It moves the check mark and loads that card's number,
 * first-recharge flag and limits.
 */
class WithdrawCardClickListener implements AdapterView.OnItemClickListener {
	final Fragment_trade_money fragment;

	WithdrawCardClickListener(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.fragment.selectedIndex = position;
		// The last stored icon and iconView are both unchecked before the tapped row is marked.
		if(this.fragment.cardIcons.size() != 0) {
			// cardIcons only grows: each tap adds one view, and only the last entry is reset here.
			this.fragment.cardIcons.get(this.fragment.cardIcons.size() - 1).setImageResource(R.drawable.get_01);
		}

		if(this.fragment.iconView != null) {
			this.fragment.iconView.setImageResource(R.drawable.get_01);
		}

		this.fragment.iconView = (ImageView) view.findViewById(R.id.check);
		this.fragment.iconView.setImageResource(R.drawable.get_02);
		// Stored so the next tap can clear this mark.
		this.fragment.cardIcons.add(this.fragment.iconView);
		// position must be a valid index into cashCardList, so the adapter's rows must match that
		// list's order.
		this.fragment.cashCard = this.fragment.cashCardList.get(position);
		this.fragment.selectedCardNo = this.fragment.cashCard.getCardNo();
		this.fragment.selectedCardFirstRecharge = this.fragment.cashCard.getFirstRecharge();
		// Either value of the flag hides the first-recharge phone row and its divider.
		if(this.fragment.selectedCardFirstRecharge.equals("0")) {
			this.fragment.firstRechargePhoneLayout.setVisibility(View.GONE);
			this.fragment.firstRechargeSplit.setVisibility(View.GONE);
		} else {
			this.fragment.firstRechargePhoneLayout.setVisibility(View.GONE);
			this.fragment.firstRechargeSplit.setVisibility(View.GONE);
		}

		// the smaller of the two single limits applies
		if(Double.parseDouble(this.fragment.cashCard.getLimitCardSingle1()) >= Double.parseDouble(this.fragment.cashCard.getLimitCardSingle())) {
			// Example: LimitCardSingle "50000" and LimitCardSingle1 "20000" give allAmount
			// "20000". Both must parse as doubles, or parseDouble throws.
			this.fragment.allAmount = this.fragment.cashCard.getLimitCardSingle();
		} else {
			this.fragment.allAmount = this.fragment.cashCard.getLimitCardSingle1();
		}

		// The hint always shows LimitCardSingle through Utils.formatWanYuan, even when allAmount
		// took the smaller LimitCardSingle1.
		this.fragment.amountInput.setHint("单笔限额" + Utils.formatWanYuan(this.fragment.cashCard.getLimitCardSingle()));
	}
}
