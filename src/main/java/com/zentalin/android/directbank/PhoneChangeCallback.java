/*
 * Dialog action that opens Activity_change_phonenumber from MyAccountActivity, with no extras
 * attached to the intent.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 修改手机号码
 *
 */
class PhoneChangeCallback implements OnDialogActionListener {
    final MyAccountActivity activity;

    PhoneChangeCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, Activity_change_phonenumber.class));
    }
}
