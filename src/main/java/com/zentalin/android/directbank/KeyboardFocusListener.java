package com.zentalin.android.directbank;

import android.view.View;

class KeyboardFocusListener implements View.OnFocusChangeListener {

    final Activity_add_bankcard activity;
    KeyboardFocusListener(final Activity_add_bankcard activity) {
        this.activity = activity;
    }

    /**
     * When the view gains focus, shows the cursor and opens the DalreLia keyboard. Losing focus
     * does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordEdit.setCursorVisible(true);
            activity.passwordEdit.StartDalreLiaKeyBoard();
        }
    }
}
