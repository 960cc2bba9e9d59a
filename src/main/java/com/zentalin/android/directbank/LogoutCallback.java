package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class LogoutCallback implements OnDialogActionListener {
    final Activity_register_02 activity;

    LogoutCallback(final Activity_register_02 activity) {
        this.activity = activity;
    }

    /**
     * Starts RegisterLogoutTask. The Integer argument is never read by requestLogout.
     */
    @Override
    public void onAction() {
        new RegisterLogoutTask(activity).execute(new Integer[]{0});
    }
}
