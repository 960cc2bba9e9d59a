/*
 * Fills the withdrawal amount field with owner.allAmount when the view it is attached to is
 * clicked.
 */
package com.zentalin.android.directbank;

import android.view.View;

class WithdrawAllClickListener implements View.OnClickListener {
    /**
     * allAmount is set by WithdrawCardClickListener when a card row is tapped.
     */
    final Fragment_trade_money owner;

    WithdrawAllClickListener(Fragment_trade_money fragment_trade_money) {
        owner = fragment_trade_money;
    }

    @Override
    public void onClick(View v) {
        // "Withdraw all" copies allAmount into the amount field, which also triggers
        // WithdrawAmountWatcher.
        owner.amountInput.setText(owner.allAmount);
    }
}
