package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on loginPwdEdit whenever it gains focus; losing focus does nothing.
 */
class LoginPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_login_password activity;

    LoginPwdFocusListener(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.oldPasswordEdit.setCursorVisible(true);
            activity.oldPasswordEdit.StartDalreLiaKeyBoard();
        }
    }
}
