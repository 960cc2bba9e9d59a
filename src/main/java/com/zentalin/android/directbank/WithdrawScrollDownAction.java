/*
 * A doAction callback that scrolls extraView vertically by a distance that grows with the number
 * of cards.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class WithdrawScrollDownAction implements doAction {
	final Fragment_trade_money fragment;

	WithdrawScrollDownAction(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void doActionFunction() {
		// Scrolls by a fifth of root width per card: width 1000 with 3 cards gives 600 px.
		this.fragment.extraView.scrollBy(0, ((int)(((double)this.fragment.rootView.getWidth()) * 0.2 * (((double)this.fragment.cashCardList.size())))));
	}
}
