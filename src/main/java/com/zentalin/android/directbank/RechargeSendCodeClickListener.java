/*
 * Checks the reserved phone number before asking the fragment to send a verification code. Empty
 * input and input shorter than 11 characters each show a one-button dialog and stop. Only a length
 * of 11 or more reaches sendVerifyCode.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.Utils;

class RechargeSendCodeClickListener implements View.OnClickListener {
    final Fragment_save_money owner;

    RechargeSendCodeClickListener(Fragment_save_money fragment_save_money) {
        owner = fragment_save_money;
    }

    @Override
    public void onClick(View v) {
        // With no network the tap does nothing here, and the button stays enabled.
        if (Utils.isNetworkAvailable(owner.getActivity())) {
            // Both tests catch the same empty string; text made only of spaces is not empty and
            // falls through to the length check.
            if (owner.openPhoneInput.getText().toString().equals("") || owner.openPhoneInput.getText().toString().length() == 0) {
                MessageDialog.show(owner.getActivity(), null, "还没输入开卡行预留手机号怎么玩呀", true, null, null, "知道了", null);
            } else if (owner.openPhoneInput.getText().toString().length() < 11) {
                // The count is of characters, not digits, so any 11 characters pass this check.
                MessageDialog.show(owner.getActivity(), null, "数一数吧，手机号位数不够呢", true, null, null, "知道了", null);
            } else {
                owner.sendVerifyCode();
            }
        }
    }
}
