/*
 * Opens ManageBankcardActivity when the dialog action fires, passing the account's fund units
 * under the "card_money" extra.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 管理我的银行卡
 */
class BankcardCallback implements OnDialogActionListener {
    final MyAccountNewActivity activity;

    BankcardCallback(MyAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity, ManageBankcardActivity.class);
        // When incomeInfo is null, card_money is sent as the int 0 instead of the fund units.
        if (activity.incomeInfo != null) {
            intent.putExtra("card_money", activity.incomeInfo.getFundUnits());
        } else {
            intent.putExtra("card_money", 0);
        }
        activity.startActivity(intent);
    }
}
