package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Sets the activity's stopCountdown flag when the dialog button is pressed.
 */
class UnfreezeConfirmListener implements OnDialogActionListener {
    final ApplyUnfreezeTask task;

    UnfreezeConfirmListener(ApplyUnfreezeTask tsk) {
        task = tsk;
    }

    @Override
    public void onAction() {
        task.activity.stopCountdown = true;
    }

}
