/*
 * Click handler for the code button; it asks the fragment to send the withdrawal SMS code.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.Utils;

class WithdrawSendCodeClickListener implements View.OnClickListener {
    final Fragment_trade_money owner;

    WithdrawSendCodeClickListener(Fragment_trade_money fragment_trade_money) {
        owner = fragment_trade_money;
    }

    @Override
    public void onClick(View v) {
        // Only network availability is checked. Unlike the recharge screen, no phone number is
        // validated first.
        if (Utils.isNetworkAvailable(owner.getActivity())) {
            // When isNetworkAvailable returns false, this listener does nothing more.
            owner.sendVerifyCode();
        }
    }
}
