package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Dialog action for ZXYHEC1000000095: sets stopOldCountdown and empties and focuses the old-number
 * code field.
 */
class ResetPhoneCallback implements OnDialogActionListener {
    final PhoneChangeSubmitTask task;

    ResetPhoneCallback(PhoneChangeSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onAction() {
        task.fragment.stopOldCountdown = true;
        task.fragment.oldPhoneCodeInput.setText("");
        task.fragment.oldPhoneCodeInput.requestFocus();
    }
}
