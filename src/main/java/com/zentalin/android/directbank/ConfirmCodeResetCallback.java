package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Dialog action for ZXYHEC1000000083. Setting stopCountdown makes ChangePhoneRightCountdownRunnable stop early and
 * re-enable the code button.
 */
class ConfirmCodeResetCallback implements OnDialogActionListener {
    final PhoneChangeSubmitTaskRight task;

    ConfirmCodeResetCallback(PhoneChangeSubmitTaskRight task) {
        this.task = task;
    }

    @Override
    public void onAction() {
        task.fragment.stopCountdown = true;
        task.fragment.smsCodeInput.setText("");
        task.fragment.smsCodeInput.requestFocus();
    }
}
