package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class MyAccountNewLogoutCallback implements OnDialogActionListener {
    final MyAccountNewActivity activity;

    MyAccountNewLogoutCallback(MyAccountNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the dialog runs LogoutTask4 with argument 0.
     */
    @Override
    public void onAction() {
        new LogoutTask4(activity).execute(0);
    }
}
