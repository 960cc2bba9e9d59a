/*
 * Dialog action listener whose onAction does nothing; the RegisterHandler it stores is not read
 * here.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class CancelCallback implements OnDialogActionListener {
    final RegisterHandler parent;

    CancelCallback(RegisterHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {
    }
}
