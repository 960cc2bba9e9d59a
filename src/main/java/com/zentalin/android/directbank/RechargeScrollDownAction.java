/*
 * Implements doAction from cn.bqd.dalrelia by scrolling the recharge fragment's scrollView down by
 * an offset that grows with the number of bank cards.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class RechargeScrollDownAction implements doAction {
    /**
     * The fragment supplies the scroll view, root width and card list, all read when the action
     * runs, not at construction.
     */
    final Fragment_save_money saveMoneyFragment;

    RechargeScrollDownAction(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void doActionFunction() {
        // Scrolls 0.2 of the root width per bank card; a width of 1080 with 3 cards gives 648
        // pixels.
        saveMoneyFragment.scrollView.scrollBy(0, (int) (saveMoneyFragment.rootView.getWidth()
                * 0.2 * saveMoneyFragment.bankCardList.size()));
    }
}
