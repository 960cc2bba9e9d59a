/*
 * Implements doAction by scrolling the recharge fragment's scrollView up. A root width of 1080
 * with 3 cards scrolls by -648, and an empty bankCardList gives 0, so nothing moves.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class RechargeScrollUpAction implements doAction {
    /**
     * Fragment whose scrollView, rootView and bankCardList are read on each call.
     */
    final Fragment_save_money saveMoneyFragment;

    RechargeScrollUpAction(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void doActionFunction() {

        // The exact negative of RechargeScrollDownAction, so the two cancel only if the width and card
        // count stay the same.
        saveMoneyFragment.scrollView.scrollBy(0, -(int) (saveMoneyFragment.rootView.getWidth()
                * 0.2 * saveMoneyFragment.bankCardList.size()));
    }
}
