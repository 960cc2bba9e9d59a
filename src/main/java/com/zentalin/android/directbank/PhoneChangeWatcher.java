/*
 * Shows or hides the SMS code row and the slide-check row as the open-account phone number is
 * edited. Once the field holds exactly 11 characters, it compares the text with pendingPhone, the
 * number stored by PhoneNumberLoadTask. A match hides both rows, and any other number shows them.
 */
package com.zentalin.android.directbank;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneChangeWatcher implements TextWatcher {
    final Fragment_save_money saveMoneyFragment;

    PhoneChangeWatcher(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // At any other length the visibility is left as it was; RechargePhoneFocusListener rechecks on
        // focus loss.
        if (saveMoneyFragment.openPhoneInput.getText().toString().length() == 11) {
            if (saveMoneyFragment.pendingPhone.equals(saveMoneyFragment.openPhoneInput.getText().toString())) {
                // 如果没有改变 隐藏验证码框
                saveMoneyFragment.phoneCodeLayout.setVisibility(View.GONE);
                saveMoneyFragment.phoneSlideLayout.setVisibility(View.GONE);
            } else {
                // 如果电话发送改变  显示验证码框
                saveMoneyFragment.phoneCodeLayout.setVisibility(View.VISIBLE);
                saveMoneyFragment.phoneSlideLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires this callback and the next one as well.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
