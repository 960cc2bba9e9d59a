package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on repeatEdit whenever it gains focus; losing focus does nothing.
 */
class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_register_03 activity;

    ConfirmPwdFocusListener(Activity_register_03 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.repeatEdit.setCursorVisible(true);
            activity.repeatEdit.StartDalreLiaKeyBoard();
        }
    }
}
