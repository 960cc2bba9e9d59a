/*
 * Reaches the registration screen through parent.activity of the RegisterHandler passed in, and
 * changes three of its fields when the dialog action fires.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class RegisterClearCodeCallback implements OnDialogActionListener {
    /**
     * Handler whose activity field supplies codeEdit and stopCountdown.
     */
    final RegisterHandler parent;

    RegisterClearCodeCallback(RegisterHandler parent) {
        this.parent = parent;
    }

    /**
     * Empties and refocuses the code field. Setting stopCountdown to true ends a running
     * RegisterSmsCountdownRunnable loop at its next tick.
     */
    @Override
    public void onAction() {
        parent.activity.codeEdit.setText("");
        parent.activity.codeEdit.requestFocus();
        parent.activity.stopCountdown = true;
    }
}
