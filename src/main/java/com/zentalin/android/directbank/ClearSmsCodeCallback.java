package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Setting stopCountdown stops the running countdown. The code field is then emptied and focused for a
 * new code.
 */
class ClearSmsCodeCallback implements OnDialogActionListener {
    private final ResetTradePwdTask task;

    ClearSmsCodeCallback(ResetTradePwdTask task) {
        this.task = task;
    }

    @Override
    public void onAction() {
        task.activity.stopCountdown = true;
        task.activity.codeEdit.setText("");
        task.activity.codeEdit.requestFocus();
    }
}
