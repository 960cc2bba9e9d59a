/*
 * Links the password field's focus to its own keyboard. arg1 is the hasFocus flag, and arg0, the
 * view, is not read.
 */
package com.zentalin.android.directbank;

import android.view.View;

class RechargePasswordFocusListener implements View.OnFocusChangeListener {
    final Fragment_save_money saveMoneyFragment;

    RechargePasswordFocusListener(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // Shows the cursor and opens the DalreLia keyboard only when focus is gained; losing
        // focus does nothing.
        if (arg1) {
            // setCursorVisible(true) runs on every focus gain, so the cursor shows even if it was
            // turned off earlier.
            saveMoneyFragment.passwordInput.setCursorVisible(true);
            saveMoneyFragment.passwordInput.StartDalreLiaKeyBoard();
        }
    }
}
