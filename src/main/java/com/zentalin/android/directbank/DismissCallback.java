/*
 * Dialog action listener with an empty onAction; the RegisterBindCardHandler it stores is not used
 * here.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class DismissCallback implements OnDialogActionListener {
    final RegisterBindCardHandler handler;

    DismissCallback(RegisterBindCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAction() {
    }
}
