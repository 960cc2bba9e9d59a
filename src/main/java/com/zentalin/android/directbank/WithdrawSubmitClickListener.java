/*
 * Checks the withdrawal form in a fixed order and shows the message of the first rule that fails.
 * Only when every rule passes does it disable withdrawButton and start WithdrawRandomTask. The
 * amount is compared with allAmount, queryInfo's limit and totalBalance in turn.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.Utils;

class WithdrawSubmitClickListener implements View.OnClickListener {
    final Fragment_trade_money owner;

    WithdrawSubmitClickListener(Fragment_trade_money fragment_trade_money) {
        owner = fragment_trade_money;
    }

    @Override
    public void onClick(View v) {
        // The empty checks come first so the parseDouble calls below never see empty text.
        // Non-numeric text would still throw NumberFormatException.
        if (owner.amountInput.getText().toString() == null || "".equals(owner.amountInput.getText().toString())) {
            Utils.showMessage(owner.getActivity(), "还没输入提现金额怎么玩呀");
        } else if (owner.selectedCardNo.length() == 0) {
            // selectedCardNo is filled by WithdrawCardClickListener; empty text here means no card
            // row was tapped.
            Utils.showMessage(owner.getActivity(), "您没有选择卡哦");
        } else if (owner.verifyCodeInput.getText().toString() == null || "".equals(owner.verifyCodeInput.getText().toString())) {
            Utils.showMessage(owner.getActivity(), "还没输入短信验证码怎么玩呀");
        } else if (owner.passwordInput.getText().toString() == null || "".equals(owner.passwordInput.getText().toString())) {
            Utils.showMessage(owner.getActivity(), "还没输入交易密码怎么玩呀");
        } else if (Double.parseDouble(owner.amountInput.getText().toString()) - Double.parseDouble(owner.allAmount) > 0.0d) {
            // Example: amount "600" with allAmount "500" gives 100 > 0 and stops here. "500"
            // exactly passes, since only a positive difference fails.
            Utils.showMessage(owner.getActivity(), "限额是真的，别超了");
        } else if (Double.parseDouble(owner.amountInput.getText().toString()) - Double.parseDouble(owner.queryInfo.getLimit()) > 0.0d) {
            Utils.showMessage(owner.getActivity(), "超过我们的单笔提现上限啦，少提点吧");
        } else if (Double.parseDouble(owner.amountInput.getText().toString()) - Double.parseDouble(owner.totalBalance) > 0.0d) {
            // totalBalance is the text written by WithdrawBalanceTask; "0" after an error response
            // blocks any positive amount.
            Utils.showMessage(owner.getActivity(), "提现的金额超过了您星云钱包的总余额，少提点哦");
        } else if (Double.parseDouble(owner.amountInput.getText().toString()) - 0.0d == 0.0d) {
            // Zero is rejected last, so "0" passes the three limit checks before it stops here.
            Utils.showMessage(owner.getActivity(), "提现0元，在逗我玩么？");
        } else {
            // Disabling the button blocks a second submit. WithdrawRandomTask enables it again on
            // each of its failure paths.
            owner.withdrawButton.setEnabled(false);
            new WithdrawRandomTask(owner).execute(new Integer[0]);
        }
    }
}
