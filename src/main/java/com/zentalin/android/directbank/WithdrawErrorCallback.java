/*
 * Dialog action used after the two specific withdrawal error codes, doing the same reset as
 * WithdrawConfirmCallback: isLoading set true and the code field cleared and focused.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class WithdrawErrorCallback implements OnDialogActionListener
{
  final WithdrawTask task;

  WithdrawErrorCallback(WithdrawTask task)
  {
    this.task = task;
  }

  @Override
  public void onAction()
  {
    this.task.fragment.isLoading = true;
    this.task.fragment.verifyCodeInput.setText("");
    this.task.fragment.verifyCodeInput.requestFocus();
  }
}
