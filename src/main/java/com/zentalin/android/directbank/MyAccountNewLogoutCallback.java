/*
 * Listener given to the logout confirmation dialog of MyAccountNewActivity. Its callback starts
 * the logout request only after the user confirms.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class MyAccountNewLogoutCallback implements OnDialogActionListener {
    final MyAccountNewActivity activity;

    MyAccountNewLogoutCallback(MyAccountNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the dialog runs MyAccountNewLogoutTask with argument 0.
     */
    @Override
    public void onAction() {
        new MyAccountNewLogoutTask(activity).execute(0);
    }
}
