package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ClearInputCallback3 implements OnDialogActionListener {
    final AddBankCardTask owner;

    ClearInputCallback3(AddBankCardTask owner) {
        this.owner = owner;
    }

    /**
     * inputReset is set before the field is cleared, so it is already true when the text changes.
     */
    @Override
    public void onAction() {
        // 清空输入框并重新获取焦点
        owner.activity.inputReset = true;
        owner.activity.inputEdit.setText("");
        owner.activity.inputEdit.requestFocus();
    }
}
