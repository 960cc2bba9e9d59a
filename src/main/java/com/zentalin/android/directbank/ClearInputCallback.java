package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ClearInputCallback implements OnDialogActionListener {
    final RegisterHandler parent;

    ClearInputCallback(RegisterHandler parent) {
        this.parent = parent;
    }

    /**
     * Empties and refocuses the code field. Setting loading to true ends a running
     * CountdownRunnable4 loop at its next tick.
     */
    @Override
    public void onAction() {
        parent.activity.codeEdit.setText("");
        parent.activity.codeEdit.requestFocus();
        parent.activity.loading = true;
    }
}
