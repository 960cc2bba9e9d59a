package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class DismissCallback implements OnDialogActionListener {
    final RegisterHandler2 handler;

    DismissCallback(RegisterHandler2 handler) {
        this.handler = handler;
    }

    /**
     * Does nothing; choosing this action has no effect of its own.
     */
    @Override
    public void onAction() {
    }
}
