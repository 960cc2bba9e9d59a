/*
 * Decides, when the reserved phone field loses focus, whether a verification code is needed by
 * comparing its text with the fragment's pendingPhone. The visibility set on phoneCodeLayout is
 * what RechargeSubmitClickListener checks before it demands a code of at least six characters.
 */
package com.zentalin.android.directbank;

import android.view.View;

/**
 * Makes the same comparison as PhoneChangeWatcher when the field loses focus, but without the
 * 11-character check, so a partial number also shows the code fields.
 */
class RechargePhoneFocusListener implements View.OnFocusChangeListener {
    final Fragment_save_money saveMoneyFragment;

    RechargePhoneFocusListener(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // equals is exact, so a single extra space counts as a change and shows the code
            // fields.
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
}
