package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 对话框确认后清空短信验证码并重新获取焦点
 */
class ChangePasswordDialogCallback implements OnDialogActionListener {

    private final ChangePasswordTask task;

    ChangePasswordDialogCallback(ChangePasswordTask task) {
        this.task = task;
    }

    /**
     * Stops the countdown, empties the field and moves focus back so a new code can be
     * typed.
     */
    @Override
    public void onAction() {
        task.activity.stopCountdown = true;
        task.activity.codeEdit.setText("");
        task.activity.codeEdit.requestFocus();
    }
}
