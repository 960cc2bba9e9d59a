/*
 * Dialog callback that sets the static AppConfig.selectedIndex to -1 when its action fires; it
 * changes nothing else.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 钱包页面的对话框回调，重置选中索引
 */
class WalletResetCallback implements OnDialogActionListener {

    private final Activity_wallet activity;

    WalletResetCallback(Activity_wallet activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppConfig.selectedIndex = -1;
    }
}
