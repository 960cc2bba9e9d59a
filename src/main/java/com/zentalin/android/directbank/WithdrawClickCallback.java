/*
 * Opens Activity_save_money for withdrawal, with flag 1, only when the balance is above zero.
 * Otherwise it asks the host to show its trade-blocked dialog with argument 1.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class WithdrawClickCallback implements OnDialogActionListener {
    final MyAccountNewActivity host;

    WithdrawClickCallback(MyAccountNewActivity host) {
        this.host = host;
    }

    @Override
    public void onAction() {
        // The balance string is parsed, so "0.00" gives 0.0 and leads to the dialog, as a null
        // incomeInfo does; a non-numeric balance throws NumberFormatException.
        if (host.incomeInfo != null && Double.parseDouble(host.incomeInfo.getBalance()) > 0.0) {
            Intent intent_zhuanhuan2 = new Intent(host, Activity_save_money.class);
            intent_zhuanhuan2.putExtra("flag", 1);
            intent_zhuanhuan2.putExtra("name", "提现");
            intent_zhuanhuan2.putExtra("balance", host.statusText);
            intent_zhuanhuan2.putExtra("name_button", "确认提现");
            host.startActivity(intent_zhuanhuan2);
        } else {
            host.showTradeBlockedDialog(1);
        }
    }
}
