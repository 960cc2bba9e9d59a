package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on passwordEdit whenever it gains focus; losing focus does nothing.
 */
class TransPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_register_03 activity;

    TransPwdFocusListener(Activity_register_03 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordEdit.setCursorVisible(true);
            activity.passwordEdit.StartDalreLiaKeyBoard();
        }
    }
}
