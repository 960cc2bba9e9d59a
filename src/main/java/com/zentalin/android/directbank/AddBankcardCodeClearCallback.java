/*
 * A dialog action that halts the add-card countdown by raising stopCountdown, then empties the
 * verification-code field and gives it focus again.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class AddBankcardCodeClearCallback implements OnDialogActionListener {
    final AddBankCardTask owner;

    AddBankcardCodeClearCallback(AddBankCardTask owner) {
        this.owner = owner;
    }

    /**
     * stopCountdown is set before the field is cleared, so it is already true when the text changes.
     */
    @Override
    public void onAction() {
        // 清空输入框并重新获取焦点
        owner.activity.stopCountdown = true;
        owner.activity.verifyCodeInput.setText("");
        owner.activity.verifyCodeInput.requestFocus();
    }
}
