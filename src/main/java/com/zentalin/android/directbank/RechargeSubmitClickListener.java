/*
 * Gates the recharge on the fragment's current input and starts RechargeRandomTask only when every
 * check passes. The order is card, amount and password. Then, if phoneCodeLayout is showing, a
 * code of at least six characters is required, and last comes the agreement box for a first
 * recharge. Both success paths disable rechargeButton, and RechargeRandomTask turns it back on
 * when its own step fails.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.MessageDialog;

/**
 * Recharge submit. The checks run in order, and the first failure shows a single dialog and stops.
 */
class RechargeSubmitClickListener implements View.OnClickListener {
    final Fragment_save_money owner;

    RechargeSubmitClickListener(Fragment_save_money fragment_save_money) {
        owner = fragment_save_money;
    }

    @Override
    public void onClick(View v) {
        // A card counts as chosen only when selectedCardNumber is non-empty.
        if (owner.selectedCardNumber.length() == 0) {
            MessageDialog.show(owner.getActivity(), null, "您没有选择卡哦", true, null, null, "知道了", null);
        } else if (owner.rechargeAmountInput.getText().toString().equals("") || owner.rechargeAmountInput.getText().toString().length() == 0) {
            MessageDialog.show(owner.getActivity(), null, "还没输入充值金额怎么玩呀", true, null, null, "知道了", null);
        } else if (owner.passwordInput.getText().toString().equals("") || owner.passwordInput.getText().toString().length() == 0) {
            MessageDialog.show(owner.getActivity(), null, "还没输入交易密码怎么玩呀", true, null, null, "知道了", null);
        } else if (owner.phoneCodeLayout.getVisibility() == View.VISIBLE) {
            if (owner.phoneCodeInput.getText().toString().equals("") || owner.phoneCodeInput.getText().toString().length() == 0) {
                MessageDialog.show(owner.getActivity(), null, "还没输短信验证码怎么玩呀", true, null, null, "知道了", null);
            } else if (owner.phoneCodeInput.getText().toString().length() < 6) {
                MessageDialog.show(owner.getActivity(), null, "数一数吧，验证码位数不够呢", true, null, null, "知道了", null);
            } else if (owner.isFirstRecharge && !owner.agreeCheckBox.isChecked()) {
                MessageDialog.show(owner.getActivity(), null, "高抬贵手勾选一下下吧", true, null, null, "知道了", null);
            } else {
                // The button is disabled before the task starts so a second tap cannot submit
                // twice. The branch without a code does the same.
                owner.rechargeButton.setEnabled(false);
                // The empty Integer array is passed, but requestRandomNumber never reads its
                // arguments.
                new RechargeRandomTask(owner).execute(new Integer[0]);
            }
        } else if (owner.isFirstRecharge && !owner.agreeCheckBox.isChecked()) {
            MessageDialog.show(owner.getActivity(), null, "高抬贵手勾选一下下吧", true, null, null, "知道了", null);
        } else {
            owner.rechargeButton.setEnabled(false);
            new RechargeRandomTask(owner).execute(new Integer[0]);
        }
    }
}
