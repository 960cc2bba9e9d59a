package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 退出登录
 *
 */
class LogoutCallback2 implements OnDialogActionListener {
    final MyAccountActivity activity;

    LogoutCallback2(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the dialog runs LogoutTask3, which sends the logout request.
     */
    @Override
    public void onAction() {
        new LogoutTask3(activity).execute(0);
    }
}
