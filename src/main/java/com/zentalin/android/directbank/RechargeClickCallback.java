/*
 * Opens Activity_save_money in recharge mode, with flag 0 plus the title "充值" and the button text
 * "确认充值" as extras.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class RechargeClickCallback implements OnDialogActionListener {
    final MyAccountNewActivity host;

    RechargeClickCallback(MyAccountNewActivity host) {
        this.host = host;
    }

    @Override
    public void onAction() {
        Intent intent_zhuanhuan = new Intent(host, Activity_save_money.class);
        // flag 0 sets this launch apart from the withdrawal launch, which sends flag 1 to the same
        // activity.
        intent_zhuanhuan.putExtra("flag", 0);
        intent_zhuanhuan.putExtra("name", "充值");
        intent_zhuanhuan.putExtra("name_button", "确认充值");

        host.startActivity(intent_zhuanhuan);
    }
}
