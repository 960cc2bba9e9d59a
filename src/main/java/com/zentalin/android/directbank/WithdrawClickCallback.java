package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class WithdrawClickCallback implements OnDialogActionListener {
    final MyAccountNewActivity$2 host;

    WithdrawClickCallback(MyAccountNewActivity$2 host) {
        this.host = host;
    }

    @Override
    public void onAction() {
        // Withdrawal opens only when incomeInfo exists and its balance parses above zero.
        // Otherwise showTradeBlockedDialog(1) runs.
        if (host.a.incomeInfo != null && Double.parseDouble(host.a.incomeInfo.getBalance()) > 0.0) {
            Intent intent_zhuanhuan2 = new Intent(host.a, Activity_save_money.class);
            intent_zhuanhuan2.putExtra("flag", 1);
            intent_zhuanhuan2.putExtra("name", "提现");
            intent_zhuanhuan2.putExtra("balance", host.a.statusText);
            intent_zhuanhuan2.putExtra("name_button", "确认提现");
            host.a.startActivity(intent_zhuanhuan2);
        } else {
            host.a.showTradeBlockedDialog(1);
        }
    }
}
