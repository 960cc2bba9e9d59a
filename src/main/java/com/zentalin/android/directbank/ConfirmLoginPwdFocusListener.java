package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on confirmLoginPwdEdit whenever it gains focus; losing focus does
 * nothing.
 */
class ConfirmLoginPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_login_password activity;

    ConfirmLoginPwdFocusListener(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.confirmPasswordEdit.setCursorVisible(true);
            activity.confirmPasswordEdit.StartDalreLiaKeyBoard();
        }
    }
}
