package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on newPasswordEdit whenever it gains focus; losing focus does
 * nothing.
 */
class ResetTransPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_deal_password activity;

    ResetTransPwdFocusListener(Activity_reset_deal_password activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.newPasswordEdit.setCursorVisible(true);
            activity.newPasswordEdit.StartDalreLiaKeyBoard();
        }
    }
}
