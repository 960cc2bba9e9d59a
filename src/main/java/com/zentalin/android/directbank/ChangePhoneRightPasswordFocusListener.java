/*
 * Reacts to focus changes on the right fragment's pay password field. Losing focus leaves the
 * cursor and keyboard untouched.
 */
package com.zentalin.android.directbank;

import android.view.View;

class ChangePhoneRightPasswordFocusListener implements View.OnFocusChangeListener {
    /**
     * Holds payPasswordInput, which this listener updates.
     */
    final Fragment_changephone_right fragment;

    ChangePhoneRightPasswordFocusListener(Fragment_changephone_right fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus does anything: it shows the cursor and opens the DalreLia keyboard.
        if (hasFocus) {
            fragment.payPasswordInput.setCursorVisible(true);
            fragment.payPasswordInput.StartDalreLiaKeyBoard();
        }
    }
}
