/*
 * Listener given to the logout confirmation dialog of MyAccountActivity. Its single callback
 * starts the logout request, so nothing is sent until the user confirms.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 退出登录
 *
 */
class MyAccountLogoutCallback implements OnDialogActionListener {
    final MyAccountActivity activity;

    MyAccountLogoutCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the dialog runs MyAccountLogoutTask, which sends the logout request.
     */
    @Override
    public void onAction() {
        new MyAccountLogoutTask(activity).execute(0);
    }
}
