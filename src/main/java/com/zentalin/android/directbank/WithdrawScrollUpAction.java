/*
 * A doAction callback that scrolls extraView back the other way. The two offsets only cancel if
 * rootView's width and cashCardList's size are the same at both calls.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class WithdrawScrollUpAction implements doAction {
	final Fragment_trade_money fragment;

	WithdrawScrollUpAction(Fragment_trade_money arg1) {
		super();
		this.fragment = arg1;
	}

	@Override
	public void doActionFunction() {
		// Uses the same formula as WithdrawScrollDownAction, so the two offsets cancel out.
		this.fragment.extraView.scrollBy(0, -((int)(((double)this.fragment.rootView.getWidth()) * 0.2 * (((double)this.fragment.cashCardList.size())))));
	}
}
