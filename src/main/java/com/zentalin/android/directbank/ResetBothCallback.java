package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Dialog action for ZXYHEC1000000096: sets both stop flags and empties both code fields.
 */
class ResetBothCallback implements OnDialogActionListener {
    final PhoneChangeSubmitTask task;

    ResetBothCallback(PhoneChangeSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onAction() {
        task.fragment.stopOldCountdown = true;
        task.fragment.stopNewCountdown = true;
        task.fragment.oldPhoneCodeInput.setText("");
        // Only the old-number field takes focus.
        task.fragment.oldPhoneCodeInput.requestFocus();
        task.fragment.newPhoneCodeInput.setText("");
    }
}
