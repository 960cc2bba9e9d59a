package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on newLoginPwdEdit whenever it gains focus; losing focus does
 * nothing.
 */
class NewLoginPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_login_password activity;

    NewLoginPwdFocusListener(Activity_reset_login_password activity) {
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
