/*
 * Dialog action that empties the card number field of the activity that owns the given
 * BankCardInfoTask.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class InputFieldClearCallback implements OnDialogActionListener
{
  final BankCardInfoTask task;

  InputFieldClearCallback(BankCardInfoTask task)
  {
    this.task = task;
  }

  @Override
  public void onAction()
  {
    this.task.activity.cardNumberEdit.setText("");
  }
}
