package com.zentalin.android.directbank;

import android.view.View;

/**
 * Opens the DalreLia keyboard on confirmPasswordEdit whenever it gains focus; losing focus does
 * nothing.
 */
class ResetConfirmPwdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_deal_password activity;

    ResetConfirmPwdFocusListener(Activity_reset_deal_password activity) {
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
